package com.example.gif;

public final class R {
    public static final class attr {
        public static final int freezesAnimation=0x7f010015;
        public static final int gifSource=0x7f010013;
        public static final int isOpaque=0x7f010014;
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f0200a7;
        public static final int success=0x7f020143;
    }
    public static final class id {
        public static final int giv_demo=0x7f0600e4;
    }
    public static final class layout {
        public static final int activity_main=0x7f030030;
    }
    public static final class string {
        public static final int app_name=0x7f070006;
    }
    public static final class styleable {
        /** Attributes that can be used with a GifTextureView.
           @see #GifTextureView_gifSource
           @see #GifTextureView_isOpaque
         */
        public static final int[] GifTextureView = {
            0x7f010013, 0x7f010014
        };
        /**
          <p>This symbol is the offset where the {@link com.example.gif.R.attr#gifSource}
          attribute's value can be found in the {@link #GifTextureView} array.
          @attr name com.example.gif:gifSource
        */
        public static final int GifTextureView_gifSource = 0;
        /**
          <p>This symbol is the offset where the {@link com.example.gif.R.attr#isOpaque}
          attribute's value can be found in the {@link #GifTextureView} array.
          @attr name com.example.gif:isOpaque
        */
        public static final int GifTextureView_isOpaque = 1;
        /** Attributes that can be used with a GifView.
           @see #GifView_freezesAnimation
         */
        public static final int[] GifView = {
            0x7f010015
        };
        /**
          <p>This symbol is the offset where the {@link com.example.gif.R.attr#freezesAnimation}
          attribute's value can be found in the {@link #GifView} array.
          @attr name com.example.gif:freezesAnimation
        */
        public static final int GifView_freezesAnimation = 0;
    }
}
