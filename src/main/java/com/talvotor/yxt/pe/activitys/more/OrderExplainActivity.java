/*
 * Screen that starts loading the order explanation text on a background OrderTextLoadTask as soon
 * as it is created. The agree button starts disabled. OrderAgreeCheckListener watches the read
 * checkbox, and OrderSubmitListener handles the agree button. Back, from either the key or the
 * header button, only finishes the screen.
 */
package com.talvotor.yxt.pe.activitys.more;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.talvotor.yxt.pe.R;
import com.talvotor.yxt.pe.activitys.BaseActivity;

public class OrderExplainActivity extends BaseActivity
{

    Button confirmButton;
    private CheckBox agreeCheckBox;
    TextView explainText;
    private long lastClickTime;

    public OrderExplainActivity()
    {
        lastClickTime = 0L;
    }

    private void loadOrderExplain()
    {
        (new Thread(new OrderTextLoadTask(this))).start();
    }

    protected void exitActivity()
    {
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.activity_order_explain);
        confirmButton = (Button)findViewById(R.id.btn_agree);
        agreeCheckBox = (CheckBox)findViewById(R.id.btn_readed);
        explainText = (TextView)findViewById(R.id.explain_content);
        findViewById(R.id.explain_btnBack).setOnClickListener(new OrderExplainBackListener(this));
        // The button is disabled before the checkbox listener is attached, so it starts off and
        // any later enabling is up to that listener.
        confirmButton.setEnabled(false);
        agreeCheckBox.setOnCheckedChangeListener(new OrderAgreeCheckListener(this));
        confirmButton.setOnClickListener(new OrderSubmitListener(this));
        // Started only after every view has been found, so explainText is already bound when the
        // task begins.
        loadOrderExplain();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean handled = false;
        // The Back key is consumed and only finishes the screen.
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            exitActivity();
            handled = true;
        }
        return handled;
    }

}
