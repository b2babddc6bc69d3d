/*
 * Builds a one-row IP-and-port editor from four three-digit number fields and one five-digit port
 * field, separated by "." and ":" labels. init creates the children from left to right, then
 * setOnClick links neighbours. When an IP field reaches three characters, focus jumps to the next
 * field. When fields two to five change, each gets a delete-key handler that steps back to the
 * previous field once it is empty. getIp and getPort read the fields back, and setIp and setPort
 * fill them, which fires the same focus jumps.
 */
package com.nordenia.erp_phone.customview;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.nordenia.erp_phone.R;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class IpPortInputView extends LinearLayout {


    /**
     * The four IP octet fields, in display order. The watchers refer to neighbours through these
     * fields, so init must assign all of them before setOnClick runs.
     */
    private EditText etIPItem1;
    private EditText etIPItem2;
    private EditText etIPItem3;
    private EditText etIPItem4;
    private EditText etPortItem;

    /**
     * Pixel sizes converted from 6dp, 3dp and 2dp. They must be set before the first
     * addItemEditView or addSymbol call reads them.
     */
    private int pdLeftRight, pdTopBottom, symbolLeftRightMargin;


    public IpPortInputView(Context context) {
        super(context);
        init();
    }

    public IpPortInputView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IpPortInputView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // 初始化尺寸
        pdLeftRight = AutoSizeUtils.dp2px(getContext(), 6);
        pdTopBottom = AutoSizeUtils.dp2px(getContext(), 3);
        symbolLeftRightMargin = AutoSizeUtils.dp2px(getContext(), 2);

        // 设置视图方向
        setOrientation(LinearLayout.HORIZONTAL);
        // 设置子视图居中
        setGravity(Gravity.CENTER_VERTICAL);

        // 添加IP项
        etIPItem1 = new EditText(getContext());
        // Each octet gets weight 3 and at most 3 characters. The port gets weight 4, so with a
        // total weight of 16 it takes 4/16 of the width left after the separators.
        addItemEditView(etIPItem1, 3, 3);
        // 添加符号
        addSymbol(".");

        etIPItem2 = new EditText(getContext());
        addItemEditView(etIPItem2, 3, 3);
        addSymbol(".");

        etIPItem3 = new EditText(getContext());
        addItemEditView(etIPItem3, 3, 3);
        addSymbol(".");

        etIPItem4 = new EditText(getContext());
        addItemEditView(etIPItem4, 3, 3);
        addSymbol(":");

        // 添加PORT项
        etPortItem = new EditText(getContext());
        addItemEditView(etPortItem, 4, 5);

        setOnClick();
        // The port field is still empty here, so this puts its cursor at position 0.
        etPortItem.setSelection(etPortItem.getText().length());

    }

    /**
     * @功能: 设置监听
     */
    private void setOnClick() {

        etIPItem1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The first octet only links forward, because it has no previous field to fall
                // back to on delete.
                setFront(etIPItem2, etIPItem1);

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        etIPItem2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                setFront(etIPItem3, etIPItem2);
                // setBack is called again on every text change, so a field gets its delete handler
                // only after its text has changed at least once.
                setBack(etIPItem1, etIPItem2);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        etIPItem3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                setFront(etIPItem4, etIPItem3);
                setBack(etIPItem2, etIPItem3);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        etIPItem4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                setFront(etPortItem, etIPItem4);
                setBack(etIPItem3, etIPItem4);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        etPortItem.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The port field has no forward jump; it only links back to the fourth octet.
                setBack(etIPItem4, etPortItem);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * @功能: 当前项输满3位时清空下一项并将焦点移到下一项
     */
    private void setFront(EditText aimEt, EditText curEt) {
        // With the length filter at 3, this fires whenever the octet is full, whether by typing,
        // pasting or setText. For example, typing 1, 9, 2 jumps on the third digit and clears
        // whatever the next field held.
        if (curEt.length() >= 3) {
            aimEt.setText("");
            aimEt.requestFocus();
        }
    }

    /**
     * @功能: 当前项为空时按删除键将焦点移回前一项
     */
    private void setBack(EditText aimEt, final EditText curEt) {
        // setOnKeyListener replaces any earlier listener, so repeated calls from the watchers
        // leave one handler per field instead of stacking them.
        curEt.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on key-down makes one press move focus once, not again on key-up.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // The listener runs before the field handles the key. So deleting the last
                    // digit keeps focus here, and only the next delete, on the now-empty field,
                    // moves back.
                    if (curEt.length() == 0) {
                        aimEt.requestFocus();
                        // Puts the cursor after the previous field's last digit, so further
                        // deletes keep removing its characters.
                        aimEt.setSelection(aimEt.length());
                    }
                }
                // Returning false lets the field still process the delete itself.
                return false;
            }
        });
    }

    /**
     * @功能: 添加项
     */
    private void addItemEditView(EditText editText, int layoutWeight, int maxLength) {
        // Zero width plus a weight makes the fields share space by weight rather than by the width
        // of their text.
        LayoutParams itemLp = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        itemLp.weight = layoutWeight;
        editText.setPadding(pdLeftRight, pdTopBottom, pdLeftRight, pdTopBottom);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        editText.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_1));
        editText.setBackgroundResource(R.drawable.bg_shape_ip_port_item_edit);
        editText.setMaxLines(1);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Replaces any existing filters with a single length cap. For the port this limits the
        // text getPort parses to five characters.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});

        addView(editText, itemLp);
    }

    /**
     * @功能：获取Ip值
     */
    public String getIp() {
        String ipItem1 = etIPItem1.getText().toString().trim();
        String ipItem2 = etIPItem2.getText().toString().trim();
        String ipItem3 = etIPItem3.getText().toString().trim();
        String ipItem4 = etIPItem4.getText().toString().trim();

        if (TextUtils.isEmpty(ipItem1) || TextUtils.isEmpty(ipItem2) ||
                TextUtils.isEmpty(ipItem3) || TextUtils.isEmpty(ipItem4)
        ) {
            return "";
        }

        return ipItem1 + "." + ipItem2 + "." + ipItem3 + "." + ipItem4;
    }

    /**
     * @功能：获取Port值
     */
    public int getPort() {
        String port = etPortItem.getText().toString().trim();
        if (TextUtils.isEmpty(port)) {
            // -1 marks an empty field. setPort treats any value <= 0 as empty, so
            // setPort(getPort()) keeps an empty field empty.
            return -1;
        }
        return Integer.parseInt(port);
    }

    /**
     * @功能：设置Ip值
     */
    public void setIp(String ip) {
        if (TextUtils.isEmpty(ip)) {
            return;
        }

        // Splits on a literal dot. Java drops trailing empty parts, so "10.0.0." gives three parts
        // and is rejected below, while "10..0.1" gives four parts with one empty.
        String[] ipItems = ip.split("\\.");

        if (ipItems == null || ipItems.length != 4) {
            return;
        }

        etIPItem1.setText(ipItems[0]);
        etIPItem2.setText(ipItems[1]);
        etIPItem3.setText(ipItems[2]);
        etIPItem4.setText(ipItems[3]);
    }

    /**
     * @功能：设置port端口
     */
    public void setPort(int port) {
        if (port <= 0) {
            etPortItem.setText("");

        } else {
            etPortItem.setText(port + "");
        }
    }

    /**
     * Resizes only the five input fields; the separator labels stay at 16sp.
     */
    public void setTextSize(int size){
        etIPItem1.setTextSize(TypedValue.COMPLEX_UNIT_SP,size);
        etIPItem2.setTextSize(TypedValue.COMPLEX_UNIT_SP,size);
        etIPItem3.setTextSize(TypedValue.COMPLEX_UNIT_SP,size);
        etIPItem4.setTextSize(TypedValue.COMPLEX_UNIT_SP,size);
        etPortItem.setTextSize(TypedValue.COMPLEX_UNIT_SP,size);
    }


    /**
     * @功能：添加符号“:”“.”
     */
    private void addSymbol(String symbol) {
        LayoutParams symbolLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        TextView tvSymbol = new TextView(getContext());
        tvSymbol.setText(symbol);
        tvSymbol.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvSymbol.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_1));

        // Adds a 2dp margin on each side of every separator.
        symbolLp.leftMargin = symbolLeftRightMargin;
        symbolLp.rightMargin = symbolLeftRightMargin;

        addView(tvSymbol, symbolLp);
    }


}
