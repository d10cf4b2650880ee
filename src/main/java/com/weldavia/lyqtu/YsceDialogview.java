package com.weldavia.lyqtu;

import android.app.Activity;
import android.content.Context;

import com.weldavia.ui.Callback;

/**
 * The agreement consent: agree (box ticked) closes it and calls cb; disagree closes it and
 * finishes the activity, as Back does.
 */
public class YsceDialogview extends CommonDialog2 {

    public YsceDialogview(final Context context, final Callback cb) {
        super(context);
        setTitle("用户协议与隐私政策");
        setMessage("欢迎进入游戏！请您在使用前仔细阅读《用户服务协议》和《隐私政策》，勾选同意后即可开始游戏。");
        setOnClickBottomListener(new OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                dismiss();
                cb.doCallBack();
            }

            @Override
            public void onNegtiveClick() {
                dismiss();
                ((Activity) context).finish();
            }
        });
    }
}
