/*
 * Declares an empty class with no fields or methods.
 */
package com.telvolia.android.luhe.biz;

public class PythonBiz {
}
