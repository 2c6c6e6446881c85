/*
 * Builds a summary from the privacy_summary format string with the agreement and policy titles
 * inserted. Each title becomes a tappable span that opens YeWebActivity on its ApiPaths page, and
 * agree and disagree buttons sit below the text. Both buttons dismiss before calling the listener,
 * so the listener runs with the dialog already closing.
 */
package com.zalsaren.yspmy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.spmyzj.zj.R;
import com.zalsaren.yspmy.activity.YeWebActivity;
import com.zalsaren.yspmy.model.data.WebInfo;

import app.data.ApiPaths;

/**
 * The policy summary with links to the user agreement and the privacy policy. Non-cancelable:
 * only agree or disagree closes it.
 */
public class PrivacyPolicyDialog extends Dialog {

    private PrivacyPolicyListener listener;

    public PrivacyPolicyDialog(Context context, PrivacyPolicyListener listener) {
        super(context, R.style.ConfirmDialogStyle);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xx_dialog_privacy);
        setCancelable(false);

        String agreement = getContext().getString(R.string.privacy_agreement);
        String privacy = getContext().getString(R.string.privacy_policy);
        // The format string must take both titles as arguments, because the spans are placed where
        // each title first appears in the formatted text.
        String text = getContext().getString(R.string.privacy_summary, agreement, privacy);
        SpannableString span = new SpannableString(text);
        // Each title must occur in the formatted text: otherwise indexOf gives -1 and setSpan
        // rejects a negative start. If a title also appears earlier in the text, the span covers
        // that earlier copy.
        addLink(span, text.indexOf(agreement), agreement.length(), ApiPaths.agreementUrl, "软件服务协议");
        addLink(span, text.indexOf(privacy), privacy.length(), ApiPaths.privacyUrl, "隐私政策");
        TextView contentText = findViewById(R.id.privacy_content);
        contentText.setText(span);
        // LinkMovementMethod is what makes the ClickableSpans respond to taps; without it the text
        // still shows but the links do nothing.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());

        findViewById(R.id.privacy_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onAgree();
            }
        });
        findViewById(R.id.privacy_disagree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onDisagree();
            }
        });
    }

    private void addLink(SpannableString span, int start, int length, final String url, final String title) {
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The page title is the fixed literal passed to addLink, not the resource string
                // shown in the summary.
                YeWebActivity.start(widget.getContext(), new WebInfo(url, title));
            }
        }, start, start + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public interface PrivacyPolicyListener {
        void onAgree();

        void onDisagree();
    }
}
