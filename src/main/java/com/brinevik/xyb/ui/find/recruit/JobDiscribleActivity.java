/*
 * Edits a free-text description that is kept between visits and broadcast when the screen is left.
 * onCreate binds the views, reads the text stored under the key "saveData" and puts it back into
 * the editor. onPause stores the raw editor text under the same key and posts an HTML form of it
 * on the default EventBus. Tapping the description button or the title bar's right text finishes
 * the screen, and that runs onPause, so the text is saved and posted.
 */
package com.brinevik.xyb.ui.find.recruit;

import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.util.SharedPreferenceUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class JobDiscribleActivity extends BaseActivity {
    @BindView(R.id.btn_description)
    Button btn_description;
    @BindView(R.id.ed_content)
    EditText ed_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_discrible);
        ButterKnife.bind(this);
        // Sends the title bar's right-hand text to onClick, which finishes the activity for id
        // right_text.
        titleBar.setRightTextOnClickListener(this);
        String saveData = SharedPreferenceUtils.getSaveData("saveData", JobDiscribleActivity.this);
        if (!"".equals(saveData)) {
            ed_content.setText(saveData);
        }
    }

    @Override
    public void initView() {

    }

    @Override
    public void bindEvent() {

    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.right_text){
            finish();
        }
    }

    /**
     * Escapes text for HTML one character at a time. Null input gives "". For example, "a b\n<c>"
     * becomes "a&nbsp;b<br/>&lt;c&gt;".
     */
    public static String toHTMLString(String str) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; str != null && i < str.length(); i++) {
            char ch = str.charAt(i);
            if (ch == '\'') {
                buffer.append("&#039;");
            } else if (ch == '\"') {
                buffer.append("&#034;");
            } else if (ch == '<') {
                buffer.append("&lt;");
            } else if (ch == '>') {
                buffer.append("&gt;");
            } else if (ch == '&') {
                buffer.append("&amp;");
            } else if (ch == ' ') {
                buffer.append("&nbsp;");
            } else if (ch == '\n') {
                buffer.append("<br/>");
            } else {
                buffer.append(ch);
            }
        }
        return buffer.toString();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.btn_description)
    public void onclik(View view) {
        switch (view.getId()) {
            case R.id.btn_description:
                finish();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Html.toHtml writes non-ASCII characters as &#NNN; entities, so parseUnicodeToStr turns
        // them back into real characters before the string is posted.
        String data=ed_content.getText().toString();
        Spanned spanned=new SpannableString(data);
        String content = Html.toHtml(spanned);
        content = parseUnicodeToStr(content);
        // The plain text, not the HTML, is stored, so onCreate can put it straight back into the
        // EditText.
        SharedPreferenceUtils.putSaveData("saveData",ed_content.getText().toString(),JobDiscribleActivity.this);
        // Posted as a bare String event, so it goes to the default bus's subscribers that take a
        // String.
        EventBus.getDefault().post(content);

    }

    /**
     * 将 &#NNN; 形式的字符实体还原为字符
     */
    public String parseUnicodeToStr(String str) {
        // The digits are decimal code points. For example, "&#20013;" becomes 中.
        Pattern pattern = Pattern.compile("&#\\d*;");
        // appendReplacement copies the text before each match followed by the decoded character,
        // and appendTail adds whatever follows the last match; for example "x&#65;y" gives "xAy".
        Matcher matcher = pattern.matcher(str);
        int ch;
        StringBuffer buffer = new StringBuffer();
        while (matcher.find()) {
            // Strips the "&#" prefix and the ";" suffix, leaving only the digits for parseInt.
            ch = Integer.parseInt(matcher.group(0).replaceAll("(&#)|;", ""));
            matcher.appendReplacement(buffer, new String(Character.toChars(ch)));
        }
        matcher.appendTail(buffer);
        return buffer.toString();
    }
}
