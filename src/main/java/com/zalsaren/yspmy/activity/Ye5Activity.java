/*
 * Shows the payment-success screen: it displays the plan name that start passes under the "name"
 * extra, and a contact line whose tappable part copies a number to the clipboard.
 */
package com.zalsaren.yspmy.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.spmyzj.zj.R;

import app.data.ToastUtils;

/**
 * 充值成功页面
 */
public class Ye5Activity extends YeBaseActivity {

    private TextView  headerText;
    private TextView  subtitleText;
    private ImageView backButton;
    private TextView  contactText;

    /**
     * The name is put under the "name" extra, which initViews reads back.
     */
    public static void start(Context context, String productName) {
        Intent intent = new Intent(context, Ye5Activity.class);
        intent.putExtra("name", productName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.ye_activity_5);
        // Dark status-bar text is requested only where ImmersionBar reports support for it;
        // otherwise the title bar is set up with defaults.
        if (ImmersionBar.isSupportStatusBarDarkFont()) {
            ImmersionBar.with(this).titleBar(R.id.title_bar).statusBarDarkFont(true).init();
        } else {
            ImmersionBar.with(this).titleBar(R.id.title_bar).init();
        }
        initViews();
    }

    private void initViews() {
        String productName = getIntent().getStringExtra("name");
        backButton   = findViewById(R.id.back_view);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        headerText   = findViewById(R.id.content_text);
        subtitleText = findViewById(R.id.subtitle_text);
        contactText  = findViewById(R.id.contact_text);
        // A missing extra gives null, which string concatenation prints as "null".
        subtitleText.setText("已开通：" + productName);

        SpannableStringBuilder contactSpan = new SpannableStringBuilder();
        final String contactMessage = "遇到问题？联系客服：QQ1234567890";
        contactSpan.append(contactMessage);
        // The link starts at 联, index 5 after the five-character question, and runs 17 characters
        // to index 22, which is the whole string's length, so the entire contact part is tappable.
        int linkStart = contactMessage.indexOf("联");
        int linkEnd   = linkStart + 17;
        contactSpan.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Label", "1234567890");
                cm.setPrimaryClip(clip);
                ToastUtils.show(getApplicationContext(), "1234567890复制成功");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.link_color));
                ds.setUnderlineText(false);
            }
        }, linkStart, linkEnd, 0);
        // LinkMovementMethod is what lets taps on the ClickableSpan reach its onClick.
        contactText.setMovementMethod(LinkMovementMethod.getInstance());
        contactText.setText(contactSpan, TextView.BufferType.SPANNABLE);
    }
}
