/*
 * Order-confirmation rows: convert fills each row from a ShoppingCartEntity (image, name, price,
 * quantity) and wires up three ways to change the quantity: the minus and plus images through
 * ImagClickListener, and a tap on the quantity box, which opens a full-window dialog from
 * useDialog. Each accepted change is written into the row's box and sent as an
 * "affirm.order.goods.count" broadcast carrying position, goodsId and the new count, limited to
 * receivers holding MyApplication.BROADCAST_PERMISSION. The field count is shared by all rows and
 * the dialog. changeEnabledAndImage keeps the buttons in step with the box's number.
 */
package com.telvolia.android.luhe.adapter.index;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvolia.android.luhe.MyApplication;
import com.telvolia.android.luhe.R;
import com.telvolia.android.luhe.entity.ShoppingCartEntity;
import com.telvolia.android.luhe.util.ToastUtil;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

/**
 * 
 * 结算页面适配 Description
 * 
 * 
 */
public class AffirmOrderAdapter extends CommonAdpater<ShoppingCartEntity> {
    private Button dialogOK;
    private Button dialogCancel;
    private EditText dialogText;
    private ImageView dialogReducation, dialogAdd;
    private Dialog dialog;
    private Context context;
    private List<ShoppingCartEntity> datas;
    /**
     * One value for the whole adapter, not one per row: convert, the text watcher, both image
     * listeners and the dialog all overwrite it, and invalid input is reset to whatever it last
     * held.
     */
    private int count;
    private BitmapUtils util;
    /**
     * Type codes passed to ImagClickListener to choose the branch in its switch.
     */
    private static final int ADD = 0;
    private static final int REDUCTION = 1;

    public AffirmOrderAdapter(List<ShoppingCartEntity> datas, Context context,
            int layoutId) {
        super(datas, context, layoutId);
        this.context = context;
        this.datas = datas;
        // One loader serves all rows, with the same placeholder drawable shown while an image
        // loads and when it fails.
        util = new BitmapUtils(context);
        util.configDefaultLoadFailedImage(R.drawable.icon_affirm_order_load_fail);
        util.configDefaultLoadingImage(R.drawable.icon_affirm_order_load_fail);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public void convert(final ViewHolder holder, final ShoppingCartEntity t) {
        final EditText countEt = (EditText) holder
                .getView(R.id.et_affirm_count);
        final ImageView reductionImg = (ImageView) holder
                .getView(R.id.iv_affirm_subtract);
        final ImageView addImg = (ImageView) holder.getView(R.id.iv_affirm_add);
        ImageView ivAffirmGoods = (ImageView) holder
                .getView(R.id.img_affirm_goods);
        TextView tvAffirmGoodsName = (TextView) holder
                .getView(R.id.tv_affirm_goods_name);
        TextView tvAffirmGoodsPrice = (TextView) holder
                .getView(R.id.tv_affirm_goods_price);
        util.display(ivAffirmGoods, t.getGoodsImage());
        tvAffirmGoodsName.setText(t.getGoodsName());
        tvAffirmGoodsPrice.setText(t.getGoodsPrice());
        // The quantity is written to the box and read back, so count starts from the entity's
        // value; this row's new watcher is added afterwards, which is why the buttons are set up
        // by hand on the next line.
        countEt.setText(String.valueOf(t.getGoodsNumber()));
        count = Integer.parseInt(countEt.getText().toString());
        changeEnabledAndImage(reductionImg, addImg, count);
        // This keeps the enabled state and image of the minus and plus buttons in step with every
        // number put in the box, including those put by the code.
        countEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                    int arg3) {
                // Empty text leaves the count and the buttons as they are.
                if (TextUtils.isEmpty(countEt.getText())) return;
                // Integer.parseInt throws NumberFormatException on text that is not a whole number
                // and on values outside the int range.
                count = Integer.parseInt(countEt.getText().toString());
                changeEnabledAndImage(reductionImg, addImg, count);
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                    int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });
        countEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The position is read when the box is tapped, while the minus and plus listeners
                // below capture it when the row is bound.
                useDialog(countEt, holder.getPosition());
            }
        });
        reductionImg.setOnClickListener(new ImagClickListener(
                countEt, REDUCTION, holder.getPosition()));
        addImg.setOnClickListener(new ImagClickListener(countEt,
                ADD, holder.getPosition()));
    }

    /**
     * 
     * 加减数量按钮的点击监听
     */
    class ImagClickListener implements View.OnClickListener {
        /**
         * Each listener is tied to one row's box, one type code and the position at bind time.
         */
        private EditText countEt;
        private int type;
        private int position;

        public ImagClickListener(EditText countEt, int type, int position) {
            super();
            this.countEt = countEt;
            this.type = type;
            this.position = position;
        }

        @Override
        public void onClick(View arg0) {
            String etString = countEt.getText().toString().trim();
            switch (type) {
            case ADD: {
                // The zero spellings "0", "00" and "000" and empty text are refused with a toast,
                // and the box is put back to the shared count; other text goes to Integer.valueOf,
                // which throws on non-digits.
                if (etString.equals("000") || etString.equals("00")
                        || etString.equals("0") || etString.equals("")
                        || etString == null) {
                    ToastUtil.show(context, "请填写商品数量");
                    countEt.setText(count + "");
                    return;
                } else if (Integer.valueOf(etString) > 199) {
                    ToastUtil.show(context, "库存紧张,最多只能买200件哦!");
                    return;
                } else {
                    // For example, a box holding 5 gives count 6; the broadcast carries 6, and the
                    // box is rewritten with 6 after the switch.
                    count = Integer.valueOf(etString) + 1;
                    Intent addIntent = new Intent();
                    addIntent.setAction("affirm.order.goods.count");
                    addIntent.putExtra("position", position);
                    addIntent.putExtra("goodsId",
                            datas.get(position).getGoodsId());
                    addIntent.putExtra("count", count);
                    context.sendBroadcast(addIntent, MyApplication.BROADCAST_PERMISSION);
                }
                break;
            }
            case REDUCTION: {
                if (etString.equals("000") || etString.equals("00")
                        || etString.equals("0") || etString.equals("")
                        || etString == null) {
                    ToastUtil.show(context, "请填写商品数量");
                    countEt.setText(count + "");
                    return;
                } else if (Integer.valueOf(etString) == 1) {
                    return;
                } else {
                    count = Integer.valueOf(etString) - 1;
                    Intent reductionIntent = new Intent();
                    reductionIntent.setAction("affirm.order.goods.count");
                    reductionIntent.putExtra("position", position);
                    reductionIntent.putExtra("goodsId",
                            datas.get(position).getGoodsId());
                    reductionIntent.putExtra("count", count);
                    context.sendBroadcast(reductionIntent, MyApplication.BROADCAST_PERMISSION);
                }
                break;
            }
            default:
                break;
            }
            // Writing the box fires the row's text watcher, which refreshes both buttons for the
            // new count.
            countEt.setCursorVisible(false);
            countEt.setText(count + "");
        }
    }

    /**
     * Minus is disabled and greyed for counts of 1 or less, and plus for counts of 1000 or more.
     * For example, 1 gives a disabled minus and an enabled plus, and 200 enables both.
     */
    private void changeEnabledAndImage(ImageView reductionImg,
            ImageView addImg, int count) {
        if (count <= 1) {
            reductionImg.setEnabled(false);
            reductionImg.setImageResource(R.drawable.reduction_count_false);
        } else {
            reductionImg.setEnabled(true);
            reductionImg.setImageResource(R.drawable.reduction_count);
        }
        if (count >= 1000) {
            addImg.setEnabled(false);
            addImg.setImageResource(R.drawable.add_buy_count_false);
        } else {
            addImg.setEnabled(true);
            addImg.setImageResource(R.drawable.add_buy_count);
        }
    }

    /**
     * Each call builds a new dialog and overwrites the shared dialog and dialog-view fields, so
     * they refer to the dialog opened last.
     */
    private void useDialog(final EditText countEt, final int position) {
        ViewGroup rootView = (ViewGroup) LayoutInflater.from(context).inflate(
                R.layout.dialog_shopping_car_price, null);
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog = new Dialog(context);
        dialogOK = (Button) rootView
                .findViewById(R.id.activity_shopping_cart_dialog_ok);
        dialogCancel = (Button) rootView
                .findViewById(R.id.activity_shopping_cart_dialog_cancel);
        dialogAdd = (ImageView) rootView
                .findViewById(R.id.activity_shopping_cart_dialog_add);
        dialogReducation = (ImageView) rootView
                .findViewById(R.id.activity_shopping_cart_dialog_reducation);
        dialogText = (EditText) rootView
                .findViewById(R.id.activity_shopping_cart_dialog_text);
        dialogText.setFocusable(true);
        // Returning false leaves the touch to the EditText's own handling, so focus and caret
        // placement still happen after the cursor is shown.
        dialogText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dialogText.setCursorVisible(true);
                return false;
            }
        });
        dialogText.requestFocus();
        dialogText.setCursorVisible(true);
        // The dialog starts with the row's current text and the caret after its last character.
        dialogText.setText(countEt.getText().toString());
        dialogText.setSelection(countEt.getText().toString().length());
        dialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialogText.setCursorVisible(false);
                    dialog.dismiss();
                }
            }
        });
        dialogOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogText.setCursorVisible(false);
                String etString = dialogText.getText().toString().trim();
                // Bad input resets the row's box, not the dialog's, and leaves the dialog open; a
                // number above 200 only shows a toast.
                if (etString.equals("000") || etString.equals("00")
                        || etString.equals("0") || TextUtils.isEmpty(etString)) {
                    ToastUtil.show(context, "请填写商品数量");
                    countEt.setText(count + "");
                } else if (Integer.valueOf(etString) > 200) {
                    ToastUtil.show(context, "库存紧张,最多只能买200件哦!");
                } else {
                    // An accepted number, for example 12, becomes count and is copied into the
                    // row's box. It is then broadcast with the row's position and goods id, and
                    // the dialog closes.
                    count = Integer.valueOf(etString);
                    countEt.setText(dialogText.getText().toString().trim());
                    Intent intent = new Intent();
                    intent.setAction("affirm.order.goods.count");
                    intent.putExtra("position", position);
                    intent.putExtra("goodsId",
                            datas.get(position).getGoodsId());
                    intent.putExtra("count", count);
                    context.sendBroadcast(intent, MyApplication.BROADCAST_PERMISSION);
                    dialog.dismiss();
                }
            }
        });
        // Plus and minus inside the dialog only change the dialog's text; nothing is broadcast
        // until OK is pressed.
        dialogAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String etString = dialogText.getText().toString().trim();
                if (etString.equals("000") || etString.equals("00")
                        || etString.equals("0") || etString.equals("")
                        || etString == null) {
                    ToastUtil.show(context, "请填写商品数量");
                    countEt.setText(count + "");
                } else if (Integer.valueOf(etString) > 199) {
                    ToastUtil.show(context, "库存紧张,最多只能买200件哦!");
                } else {
                    String addString = Integer.parseInt(etString) + 1 + "";
                    dialogText.setText(addString);
                    dialogText.setSelection(addString.length());
                }
            }
        });
        dialogReducation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String etString = dialogText.getText().toString().trim();
                if (etString.equals("000") || etString.equals("00")
                        || etString.equals("0") || etString.equals("")
                        || etString == null) {
                    ToastUtil.show(context, "请填写商品数量");
                    countEt.setText(count + "");
                } else if (Integer.parseInt(etString) >= 2) {
                    String reString = Integer.parseInt(etString) - 1 + "";
                    dialogText.setText(reString);
                    dialogText.setSelection(reString.length());
                }
            }
        });
        final WindowManager.LayoutParams params = dialog.getWindow()
                .getAttributes();
        // The title feature is requested before setContentView, as Android requires for window
        // features.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // FILL_PARENT and MATCH_PARENT are the same value; the dialog window is asked to fill the
        // screen in both directions.
        params.width = android.view.ViewGroup.LayoutParams.FILL_PARENT;
        params.height = android.view.ViewGroup.LayoutParams.FILL_PARENT;
        dialog.setContentView(rootView);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
    }
}
