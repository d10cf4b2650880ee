/*
 * STAND-IN: the channel's SDK (its billing, game centre, more-games page and exit dialog), which no
 * registry here serves. Billing answers unpaid; only a test's own call to setPaidForTest may
 * switch it to paid, and only a test's own call to grantAwardForTest grants the game-centre award.
 */
package com.weldavia.lyqtu;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.weldavia.gll.ValueDealUtil;
import com.weldavia.lkaieggic.ChannelInterface;
import com.weldavia.lkaieggic.ExitListener;
import com.weldavia.lkaieggic.PayListener;
import com.weldavia.lkaieggic.ReturnCallback;

import java.util.ArrayList;
import java.util.List;

public class ChSdkManager implements ChannelInterface {

    private static final String TAG = "ChSdkManager";
    private static ChSdkManager instance;
    /**
     * Both flags are static, so a test's setting holds across getInstance and any new
     * ChSdkManager.
     */
    private static boolean paid = false;
    private static boolean award = false;

    private Handler mainHandle;
    private Application app;
    private Activity activity;
    private final List<Integer> paidOrders = new ArrayList<>();

    public static ChSdkManager getInstance() {
        if (instance == null) {
            instance = new ChSdkManager();
        }
        return instance;
    }

    public ChSdkManager() {
    }

    /** For tests only: no main code calls it. */
    public static void setPaidForTest(boolean isPaid) {
        paid = isPaid;
    }

    /** For tests only: no main code calls it. */
    public static void grantAwardForTest(boolean granted) {
        award = granted;
    }

    public void setMainHande(Handler handler) {
        mainHandle = handler;
    }

    @Override
    public void appInit(Application app) {
        this.app = app;
        ValueDealUtil.getInstance().hasmore = true;
    }

    @Override
    public void activityInit(Activity act) {
        activity = act;
    }

    public void requestActivityOncreate(Activity act) {
        activity = act;
    }

    @Override
    public void mcpay(int pindex, float price, String couid, PayListener pl) {
        Log.i(TAG, "order item=" + pindex + " price=" + price + " couid=" + couid);
        if (paid) {
            // Only orders paid while the flag is set are kept, in memory for this instance; a
            // repeated pindex is stored twice.
            paidOrders.add(pindex);
            pl.paySuccess(pindex);
        } else {
            pl.payFailed(pindex, "unpaid: the channel's billing is not available");
        }
    }

    @Override
    public void doQuery(PayListener pl) {
        // Replays each kept order to pl in payment order, duplicates included; with none kept, pl
        // hears nothing.
        for (int pindex : paidOrders) {
            pl.paySuccess(pindex);
        }
    }

    @Override
    public void more() {
        Toast.makeText(activity, "更多游戏", Toast.LENGTH_SHORT).show();
    }

    public void enterGameCenter(Activity ac) {
        Toast.makeText(ac, "游戏中心", Toast.LENGTH_SHORT).show();
    }

    public boolean isGetAward() {
        return award;
    }

    @Override
    public void exit(final ExitListener el) {
        // Builds on the activity from activityInit or requestActivityOncreate, so one of them must
        // run first.
        final CommonDialog1 dialog = new CommonDialog1(activity);
        dialog.setTitle("退出游戏").setMessage("确定要退出游戏吗？").setPositive("退出").setNegtive("取消")
                .setOnClickBottomListener(new CommonDialog1.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        dialog.dismiss();
                        el.onExit();
                    }

                    @Override
                    public void onNegtiveClick() {
                        dialog.dismiss();
                        el.onCancel();
                    }
                }).show();
    }

    @Override
    public void getMessage(String message, ReturnCallback uiCallback) {
        Log.i(TAG, "getMessage " + message);
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onNewIntentInvoked(Intent intent) {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
