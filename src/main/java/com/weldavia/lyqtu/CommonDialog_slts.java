/*
 * Fills CommonDialog1's title and message with fixed notice texts and shows it. Both buttons only
 * dismiss, so the dialog holds nothing beyond the text set last.
 */
package com.weldavia.lyqtu;

import android.content.Context;
import android.text.TextUtils;

/**
 * The age-appropriate notice and the help notice, in CommonDialog1's single-button form. Its
 * button closes it.
 */
public class CommonDialog_slts extends CommonDialog1 {

    private static final String HELP = "如在游戏中遇到问题，请通过游戏内公布的联系方式与我们联系，我们会尽快为您处理。";

    public CommonDialog_slts(Context context) {
        super(context);
        setSingle(true);
        setOnClickBottomListener(new OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                dismiss();
            }

            @Override
            public void onNegtiveClick() {
                dismiss();
            }
        });
    }

    public void showslts(int age, String msg) {
        // An empty or null msg adds nothing; otherwise it follows on a new line, e.g. age 18 with
        // a note gives the age sentence, then the note.
        String text = "本游戏适合" + age + "周岁及以上的用户使用。请合理安排游戏时间，注意劳逸结合。";
        if (!TextUtils.isEmpty(msg)) {
            text = text + "\n" + msg;
        }
        setTitle("适龄提示").setMessage(text).show();
    }

    public void showhelp() {
        setTitle("帮助").setMessage(HELP).show();
    }
}
