/*
 * Shows the account's name and VIP expiry, lists up to four packages from a goods list, and for
 * each package shown sends a pay request whose generated order ID is then polled every five
 * seconds while the screen is in front. All network work goes through one Volley queue that is
 * created in onCreate, stopped in onStop and restarted in onRestart. Response listeners are built
 * with this activity. UI changes are driven by integer message codes sent to EmpowerHandler; for
 * example, selectQrCode stores the chosen URL and price and then sends code 11 to show them. Focus
 * and clicks on the four option layouts pick the QR entry whose code number matches the option.
 */
package com.drarimex.sjkj;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.base.core.config.AppConfig;
import app.tv.ui.AboutErrorListener;
import app.tv.ui.AboutResponseListener;
import app.listener.EmpowerResponseListener;
import app.tv.ui.OrderInfoErrorListener;
import app.tv.ui.PayErrorListener;
import app.tv.ui.PayResponseListener;
import app.tv.ui.ServerTimeCallback;
import app.tv.ui.SubmitClickListener;
import app.tv.ui.TimeErrorListener;
import app.tv.ui.TimeResponseListener;
import app.listener.util.ToastUtil;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.umeng.analytics.MobclickAgent;
import com.drarimex.sjkj.domain.GoodsInfo;
import com.drarimex.sjkj.domain.QRCodeInfo;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.security.SecureRandom;

import media.player.tv.R;

public class EmpowerActivity extends BaseActivity implements View.OnFocusChangeListener, View.OnClickListener {
    /**
     * Built with the no-argument Handler constructor during field initialisation, so it binds to
     * the Looper of the thread that constructs the activity. orderPoll and selectQrCode both go
     * through it.
     */
    public Handler handler = new EmpowerHandler();
    public TextView userNameView;
    public TextView vipExpireView;
    public EditText authCodeInput;
    public Button submitButton;
    public ImageView qrImageView;
    public ImageView payImageView;
    public ImageView selectedQrImageView;
    public TextView priceTip;
    public TextView payType;
    public LinearLayout option1Layout, option2Layout, option3Layout, option4Layout;
    public TextView lvText1, priceText1, lvText2, priceText2, lvText3, priceText3, lvText4, priceText4;
    public LinearLayout priceInfoLayout;
    public RequestQueue requestQueue;
    public ImageLoader imageLoader;
    public String qrImageUrl, payImageUrl, extraImageUrl;
    public List<QRCodeInfo> qrCodeInfos;//存放的二维码图片url
    public String selectedQrUrl;//选中的二维码url
    public double selectedPrice;//二维码对应的价格
    public int pendingIndex;
    public List<String> orderIds;//支付中的订单ID
    public String vipTime;
    public boolean initialized;
    /**
     * When false, clicks on any option and focus on options 2 to 4 return without selecting
     * anything.
     */
    public boolean packageEnabled;
    public List<GoodsInfo> goodsList;//商品列表
    /** Asks for the open orders' state while the screen is in front. */
    public final Runnable orderPoll = new Runnable() {
        @Override
        public void run() {
            queryOrders(EmpowerActivity.this);
            // Re-posting itself after each query keeps one poll per ORDER_POLL_MILLIS. The
            // removeCallbacks call in onPause is what ends the loop.
            handler.postDelayed(this, ORDER_POLL_MILLIS);
        }
    };
    /**
     * Delay in milliseconds both before the first poll after onResume and between polls. 5000
     * gives twelve query rounds a minute.
     */
    public static final long ORDER_POLL_MILLIS = 5000L;

    /**
     * Both lists start empty, so the size() calls in onFocusChange and queryOrders work before any
     * server reply. goodsList stays null until showGoods runs.
     */
    public EmpowerActivity() {
        this.qrCodeInfos = new ArrayList<>();
        this.orderIds = new ArrayList<>();
        this.goodsList=null;
        this.selectedPrice = 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_empower);
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        View empower = findViewById(R.id.empower);
        empower.setBackgroundResource(R.drawable.bg_empower);

        this.submitButton = findViewById(R.id.btn_submit);
        this.userNameView = findViewById(R.id.tv_user_name);
        this.vipExpireView = findViewById(R.id.tv_vip_expire);
        this.authCodeInput = findViewById(R.id.et_auth_code);
        this.qrImageView = findViewById(R.id.iv_qr);
        this.payImageView = findViewById(R.id.iv_pay);
        this.selectedQrImageView = findViewById(R.id.iv_selected_qr);
        this.priceInfoLayout = findViewById(R.id.ll_price_info);
        this.option1Layout = findViewById(R.id.ll_option1);
        option1Layout.setOnFocusChangeListener(this);
        option1Layout.setOnClickListener(this);
        this.lvText1 = findViewById(R.id.lv_text1);
        this.priceText1 = findViewById(R.id.tv_price1);

        this.option2Layout = findViewById(R.id.ll_option2);
        option2Layout.setOnFocusChangeListener(this);
        option2Layout.setOnClickListener(this);
        this.lvText2 = findViewById(R.id.lv_text2);
        this.priceText2 = findViewById(R.id.tv_price2);

        this.option3Layout = findViewById(R.id.ll_option3);
        option3Layout.setOnFocusChangeListener(this);
        option3Layout.setOnClickListener(this);
        this.lvText3 = findViewById(R.id.lv_text3);
        this.priceText3 = findViewById(R.id.tv_price3);

        this.option4Layout = findViewById(R.id.ll_option4);
        option4Layout.setOnFocusChangeListener(this);
        option4Layout.setOnClickListener(this);
        this.lvText4 = findViewById(R.id.lv_text4);
        this.priceText4 = findViewById(R.id.tv_price4);

        this.priceTip = findViewById(R.id.priceTip);
        this.payType = findViewById(R.id.tv_pay_type);



    submitButton.setOnClickListener(new SubmitClickListener(this));
        this.userNameView.setVisibility(View.VISIBLE);
        this.userNameView.setText(this.sharedPreferences.getString("userName", ""));
        this.vipExpireView.setVisibility(View.VISIBLE);
        //根据vip时间显示是否到期
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String vipTime = this.sharedPreferences.getString("vip", "");
        // Stays false if parsing throws, so an unparsable stored value is shown as expired unless
        // it matches one of the two special values checked below.
        boolean notExpired = false;
        try {
            Date currentTime = new Date(System.currentTimeMillis());
            Date vipTimeD = simpleDateFormat.parse(ToastUtil.decode(vipTime, ""));
            // The comparison is strict, so an expiry equal to the current millisecond already
            // counts as expired.
            if (currentTime.getTime() < vipTimeD.getTime()) {
                notExpired = true;
            } else {
                notExpired = false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Compares the raw stored string, not the decoded one. This check comes first, so these
        // two values show the never-expire text whatever the parse gave.
        if (vipTime.equals(Api.getLuckyCode())||vipTime.equals("2147483647")) {
            this.vipExpireView.setText("永不到期");
        } else {
            if (!notExpired) {
                this.vipExpireView.setText("已到期");
            } else if (notExpired) {
                this.vipExpireView.setText(ToastUtil.decode(vipTime, ""));
            }
        }

        // Must be created before syncServerTime at the end of this method, because fetchServerTime
        // adds its request to this queue.
        this.requestQueue = Volley.newRequestQueue(this, new HurlStack());
        imageLoader = AppConfig.PrefsHelper.getImageLoader();
        String apiBaseUrl = AppConfig.PrefsHelper.getString(this, "apiBaseUrl", "");
        // The reply goes to AboutResponseListener and any error to the shared AboutErrorListener
        // instance.
        String requestUrl = Api.getNewApiUrl(apiBaseUrl + "/api.php/TvAbout/about?app=10000");
        StringRequest stringRequest = new StringRequest(
                requestUrl, new AboutResponseListener(this), AboutErrorListener.INSTANCE);
        this.requestQueue.add(stringRequest);
        syncServerTime();
    }

    /**
     * Requests the server time.
     */
    public void syncServerTime() {
        // ServerTimeCallback is given this activity and receives the time string through
        // TimeCallback.
        fetchServerTime(new ServerTimeCallback(this));
    }

    /**
     * Get server time
     * @param callback called when the time is received
     */
    public final void fetchServerTime(final TimeCallback callback) {
        String apiBaseUrl = AppConfig.PrefsHelper.getString(this, "apiBaseUrl", "");
        String timeUrl = Api.getNewTimeUrl(apiBaseUrl + "/api.php/Tv/getTime/?");

        // The csrf value is appended straight onto the URL that Api.getNewTimeUrl returns. The
        // success listener and the error listener are both given the same callback object.
        StringRequest timeRequest = new StringRequest(
                timeUrl + "csrf=" + AppConfig.PrefsHelper.getCsrf(),
                new TimeResponseListener(callback),
                new TimeErrorListener(callback)
        );

        this.requestQueue.add(timeRequest);
    }

    /**
     * Single-method callback that fetchServerTime hands to both its listeners; the time arrives as
     * a raw string.
     */
    public interface TimeCallback {
        void onTimeReceived(String time);
    }

    
    /**
     * Matches on each entry's code number, not on its position in the list. If several entries
     * share a code number, each match sends message 11 and the last one's URL and price stay set.
     * With no match nothing changes, so selecting an option before the QR list is filled has no
     * effect.
     */
    public final void selectQrCode(int index) {
        if (this.qrCodeInfos != null) {
            for (int i = 0; i < this.qrCodeInfos.size(); i++) {
                if (index == this.qrCodeInfos.get(i).getCodeNo()) {
                    selectedQrUrl = this.qrCodeInfos.get(i).getQrCodeUrl();
                    selectedPrice = this.qrCodeInfos.get(i).getGmoney();
                    this.handler.sendEmptyMessage(11);
                }
            }
        }
    }

    /**
     * 显示商品列表
     * @param gList 商品列表
     */
    public final void showGoods(List<GoodsInfo> gList){
        // Stores the reference given. A null list fails at the gList.size() call below.
        goodsList=gList;

        // Only indices 0 to 3 have views, so goods after the fourth are neither shown nor ordered.
        // For example, six goods show options 1 to 4 and call createOrder four times with option
        // indices 0 to 3. Each shown item adds one order ID to the poll list.
        for (int i=0;i<gList.size();i++){
            if (i==0) {
                this.lvText1.setText(gList.get(0).getGname());
                this.priceText1.setText(gList.get(0).getGmoney() + "元");
                option1Layout.setVisibility(View.VISIBLE);
                createOrder(gList.get(0).getGid(),0);//创建订单
                
            }
            else if (i==1) {
                this.lvText2.setText(gList.get(1).getGname());
                this.priceText2.setText(gList.get(1).getGmoney() + "元");
                option2Layout.setVisibility(View.VISIBLE);
                
                createOrder(gList.get(1).getGid(),1);//创建订单
            }
            else if (i==2) {
                this.lvText3.setText(gList.get(2).getGname());
                this.priceText3.setText(gList.get(2).getGmoney() + "元");
                option3Layout.setVisibility(View.VISIBLE);
                
                createOrder(gList.get(2).getGid(),2);//创建订单
            }
            else if (i==3) {
                this.lvText4.setText(gList.get(3).getGname());
                this.priceText4.setText(gList.get(3).getGmoney() + "元");
                option4Layout.setVisibility(View.VISIBLE);
                
                createOrder(gList.get(3).getGid(),3);//创建订单
            }
        }
    }

    @Override
    public void onClick(View view) {
        // When packageEnabled is set, option n selects code number n-1 and gives only that layout
        // the selected background. Otherwise the click returns before any view changes.
        switch (view.getId()) {
            case R.id.ll_option1:
                if (!this.packageEnabled) {
                    return;
                } else {
                    selectQrCode(0);
                    this.option1Layout.setBackgroundResource(R.drawable.bg_option_selected);
                    this.option2Layout.setBackgroundResource(R.drawable.bg_option_normal);
                    this.option3Layout.setBackgroundResource(R.drawable.bg_option_normal);
                    this.option4Layout.setBackgroundResource(R.drawable.bg_option_normal);
                    break;
                }
            case R.id.ll_option2:
                if (!this.packageEnabled) {
                    return;
                } else {
                    selectQrCode(1);
                    this.option1Layout.setBackgroundResource(R.drawable.bg_option_normal);
                    this.option2Layout.setBackgroundResource(R.drawable.bg_option_selected);
                    this.option3Layout.setBackgroundResource(R.drawable.bg_option_normal);
                    this.option4Layout.setBackgroundResource(R.drawable.bg_option_normal);
                    break;
                }
            case R.id.ll_option3:
                if (!this.packageEnabled) {
                    return;
                } else {
                    selectQrCode(2);
                    this.option1Layout.setBackgroundResource(R.drawable.bg_option_normal);
                    this.option2Layout.setBackgroundResource(R.drawable.bg_option_normal);
                    this.option3Layout.setBackgroundResource(R.drawable.bg_option_selected);
                    this.option4Layout.setBackgroundResource(R.drawable.bg_option_normal);
                    break;
                }
            case R.id.ll_option4:
                if (!this.packageEnabled) {
                    return;
                } else {
                    selectQrCode(3);
                    this.option1Layout.setBackgroundResource(R.drawable.bg_option_normal);
                    this.option2Layout.setBackgroundResource(R.drawable.bg_option_normal);
                    this.option3Layout.setBackgroundResource(R.drawable.bg_option_normal);
                    this.option4Layout.setBackgroundResource(R.drawable.bg_option_selected);
                }
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        int i;
        
        Log.i("EmpowerActivity", "mQrUrlList.size" + this.qrCodeInfos.size());
        // Gaining focus on option n maps to code number n-1 and selects it, so moving the remote's
        // focus across the options updates the price and QR image without a click. Losing focus,
        // or focus on any other view, returns early.
        int id = view.getId();
        if (id != R.id.ll_option1) {
            switch (id) {
                case R.id.ll_option2:
                    if (!hasFocus || !this.packageEnabled) {
                        return;
                    }
                    i = 1;
                    break;
                case R.id.ll_option3:
                    if (!hasFocus || !this.packageEnabled) {
                        return;
                    }
                    i = 2;
                    break;
                case R.id.ll_option4:
                    if (!hasFocus || !this.packageEnabled) {
                        return;
                    }
                    i = 3;
                    break;
                default:
                    return;
            }
        } else {
            if (!hasFocus) {
                return;
            }
            i = 0;
        }
        selectQrCode(i);
    }

    /**
     * Message codes: 1 to 4 show toasts for a failed request, a successful recharge, a code
     * already used and an unknown code. 5, 6 and 9 set the expiry text to never-expire, the
     * decoded vipTime, or expired. 7 shows a toast that the QR info request failed. 8, 10 and 11
     * load an image by URL into a view.
     */
    public class EmpowerHandler extends Handler {
        EmpowerHandler() {
        }

        @Override
        public void handleMessage(@NonNull Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case 1:
                    ToastUtil.showToast(EmpowerActivity.this, "糟糕,请求没成功", R.drawable.ic_toast);
                    return;
                case 2:
                    ToastUtil.showToast(EmpowerActivity.this, "充值成功", R.drawable.ic_toast);
                    return;
                case 3:
                    ToastUtil.showToast(EmpowerActivity.this, "充值失败，授权码已使用", R.drawable.ic_toast);
                    return;
                case 4:
                    ToastUtil.showToast(EmpowerActivity.this, "充值失败，授权码不存在", R.drawable.ic_toast);
                    return;
                case 5:
                    EmpowerActivity.this.vipExpireView.setText("永不到期");
                    return;
                case 6:
                    EmpowerActivity.this.vipExpireView.setText(ToastUtil.decode(EmpowerActivity.this.vipTime, ""));
                    return;
                case 7:
                    ToastUtil.showToast(EmpowerActivity.this, "二维码信息请求失败", R.drawable.ic_toast);
                    return;
                case 8:
                    EmpowerActivity.this.qrImageView.setVisibility(View.VISIBLE);
                    EmpowerActivity.this.imageLoader.get(EmpowerActivity.this.qrImageUrl, new ImageLoader.ImageListener() {
                        @Override
                        public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                            // Volley's ImageLoader can call onResponse immediately with an empty
                            // container before the download ends, so a null bitmap is skipped
                            // rather than set.
                            if (response.getBitmap() != null) {
                                EmpowerActivity.this.qrImageView.setImageBitmap(response.getBitmap());
                            }
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.i("EmpowerActivity", "onErrorResponse: " + error.getMessage());
                        }
                    });
                    return;
                case 9:
                    EmpowerActivity.this.vipExpireView.setText("已到期");
                    return;
                case 10:
                    if (!EmpowerActivity.this.payImageUrl.equals("null") && EmpowerActivity.this.payImageUrl != null) {
                        EmpowerActivity.this.payImageView.setVisibility(View.VISIBLE);
                        EmpowerActivity.this.imageLoader.get(EmpowerActivity.this.payImageUrl, new ImageLoader.ImageListener() {
                            @Override
                            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                                if (response.getBitmap() != null) {
                                    EmpowerActivity.this.payImageView.setImageBitmap(response.getBitmap());
                                }
                            }

                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Log.i("EmpowerActivity", "onErrorResponse: " + error.getMessage());
                            }
                        });
                        return;
                    }
                    return;
                case 11:
                    // Shows the price box and the pay type, then loads selectedQrUrl into the
                    // selected-QR view. For a selectedPrice of 30.0 the tip reads "套餐价格：30.0 元".
                    EmpowerActivity.this.priceInfoLayout.setVisibility(View.VISIBLE);
                    EmpowerActivity.this.payType.setVisibility(View.VISIBLE);
                    EmpowerActivity.this.priceTip.setText("套餐价格：" + EmpowerActivity.this.selectedPrice + " 元");
                    EmpowerActivity.this.imageLoader.get(EmpowerActivity.this.selectedQrUrl, new ImageLoader.ImageListener() {
                        @Override
                        public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                            if (response.getBitmap() != null) {
                                EmpowerActivity.this.selectedQrImageView.setImageBitmap(response.getBitmap());
                            }
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.i("EmpowerActivity", "onErrorResponse: " + error.getMessage());
                        }
                    });
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i("EmpowerActivity", "EmpowerActivity....onStart");
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Starts the dispatchers again after onStop halted them, so queued requests are sent once
        // more.
        this.requestQueue.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the poll loop one interval after the screen comes to the front. It is paired with
        // removeCallbacks in onPause so a loop does not outlive the visible period.
        handler.postDelayed(orderPoll, ORDER_POLL_MILLIS);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing the runnable here stops orderPoll from re-posting itself and querying while the
        // screen is in the background.
        handler.removeCallbacks(orderPoll);
        MobclickAgent.onPageEnd("EmpowerActivity");
        MobclickAgent.onPause(this);
        Log.i("EmpowerActivity", "EmpowerActivity....onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        if (this.requestQueue != null) {
            // Halts the queue's dispatchers while the activity is stopped; onRestart starts them
            // again.
            this.requestQueue.stop();
        }
        Log.i("EmpowerActivity", "EmpowerActivity....onStop");
    }

    /**
     * 查询订单信息
     */
    public static void queryOrders(EmpowerActivity activity) {
        // Order queries use the base URL stored under userLogin, not apiBaseUrl. Every tracked
        // order ID gets its own GET on each poll, so three IDs mean three requests every five
        // seconds, and an empty list sends nothing.
        String baseUrl=AppConfig.PrefsHelper.getString(activity,"userLogin","");
        for (int i = 0; i < activity.orderIds.size(); i++) {
            String orderId = activity.orderIds.get(i);
            String url = Api.getNewCurrencyUrl(baseUrl+"/api.php/User/getOrderInfo?order_id=") + orderId;
            // Each listener is given the order ID its request asked about.
            StringRequest request = new StringRequest(Request.Method.GET, url, new EmpowerResponseListener(activity,orderId), OrderInfoErrorListener.INSTANCE);
            activity.requestQueue.add(request);
        }
    }
    public final void createOrder(int gid, int optionIndex) {
        // nextInt(90000) returns 0 to 89999, so adding 10000 gives 10000 to 99999, always five
        // digits. Appended to the 14-digit yyyyMMddHHmmss stamp, every order ID is 19 characters
        // long.
        int randomNumber= new SecureRandom().nextInt(90000)+10000;
        DateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String date = dateFormat.format(new Date(System.currentTimeMillis()));
        String orderId= date + randomNumber;

        // The ID is tracked before the request is sent, so orderPoll starts querying it even if
        // the pay request fails.
        this.orderIds.add(orderId);
        Log.e("mGid",gid+"");
        // Unix time in whole seconds; for example, 1234567 ms gives "1234".
        String time= (System.currentTimeMillis() / 1000)+"";
        String query = "&order=" + orderId + "&account=" + sharedPreferences.getString("userName", "")+ "&way=" + "ali" + "&gid=" + gid + "&ua=" + "0" + "&t=" + time;
        String payUrl=Api.getNewCurrencyUrl(AppConfig.PrefsHelper.getString(this, "yiRuYiBaseUrl", "") + "/api.php?app=10000&act=pay") + query;
        // PayResponseListener receives the option index, 0 to 3, that showGoods passed for this
        // goods item.
        StringRequest request = new StringRequest(Request.Method.GET, payUrl, new PayResponseListener(this,optionIndex), PayErrorListener.INSTANCE);
        this.requestQueue.add(request);
    }
}
