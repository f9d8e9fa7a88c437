/*
 * Shows an order as a printable receipt preview and prints it on a Bluetooth receipt printer or
 * through the system print service. onCreate reads the order and its detail lines from the
 * launching intent and shows the total. Each onResume fetches footer lines, and the response
 * callback builds the paper-size selector. The stored paper width then chooses between a web page
 * preview (width 0) and the two native layouts filled by fillOrderViews. Printer connection runs
 * from a permission check, through BluetoothActivity and onActivityResult, to a port opened on
 * TaskExecutor, with connectReceiver reporting the outcome. The print button later reads the
 * shared paperWidth, order, orderDetails and headInfo, so the footer response must have arrived
 * before a receipt is printed.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Print;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.StringUtils;
import com.shuntong.a25175utils.DateUtils;
import com.shuntong.a25175utils.command.CpclCommand;
import com.shuntong.a25175utils.command.EscCommand;
import com.shuntong.a25175utils.ToastUtils;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.A25175Activity.Employee.Bluetooth.BluetoothActivity;
import com.jalmeria.shoes2.A25175Adapter.Office.SortListAdapter;
import com.jalmeria.shoes2.A25175Adapter.Print.OrderListAdapter;
import com.jalmeria.shoes2.A25175Adapter.Print.OrderListAdapter2;
import com.jalmeria.shoes2.A25175Bean.Employee.OrderBean;
import com.jalmeria.shoes2.A25175Bean.HeadInfoBean;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.HttpCore;
import com.jalmeria.shoes2.A25175Http.model.impl.EmployeeManagerModel;
import com.jalmeria.shoes2.printer.PrinterLanguage;
import com.jalmeria.shoes2.printer.PrinterManager;
import com.jalmeria.shoes2.printer.TaskExecutor;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the order data, the chosen paper width and the printer slot, and the preview views and
 * print commands all read this shared state.
 */
public class PrintOrderActivity extends BaseActivity
{
    /**
     * Codes posted from the print worker thread to messageHandler, which turns them into toasts or
     * a port close on the main thread.
     */
    private static final int MSG_NOT_CONNECTED = 3;//打印机未连接
    private static final int MSG_INVALID_COMMAND = 4;//无效的打印机指令
    private static final int MSG_DISCONNECTED = 5;//断开连接
    /**
     * The unsuffixed views and the views ending in 2 get the same text from fillOrderViews;
     * whether sv1 or sv2 is visible decides which copy the user sees.
     */
    @BindView(R.id.orderList)
    RecyclerView rv_orderList;
    @BindView(R.id.total_price)
    TextView total_price;
    @BindView(R.id.ofindex)
    TextView ofindex;
    @BindView(R.id.sdate)
    TextView sdate;
    @BindView(R.id.time)
    TextView tv_time;
    @BindView(R.id.cname)
    TextView cname;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.transport)
    TextView transport;
    @BindView(R.id.transportPhone)
    TextView transportPhone;
    @BindView(R.id.consignment)
    TextView consignment;
    @BindView(R.id.company)
    TextView company;
    /**
     * Shows the Bluetooth device name, either restored from preferences in onCreate or taken from
     * the picker result.
     */
    @BindView(R.id.tv_bluetooth)
    TextView tv_name;
    @BindView(R.id.tv_paper)
    TextView tv_paper;
    /**
     * Tracks the web preview's load progress and is hidden once the page reports 100.
     */
    @BindView(R.id.progress)
    ProgressBar mProgressBar;

    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.orderList2)
    RecyclerView orderList2;
    @BindView(R.id.total_price2)
    TextView totalPrice2;
    @BindView(R.id.ofindex2)
    TextView ofindex2;
    @BindView(R.id.sdate2)
    TextView sdate2;
    @BindView(R.id.time2)
    TextView time2;
    @BindView(R.id.cname2)
    TextView cname2;
    @BindView(R.id.address2)
    TextView address2;
    @BindView(R.id.transport2)
    TextView transport2;
    @BindView(R.id.transportPhone2)
    TextView transportPhone2;
    @BindView(R.id.consignment2)
    TextView consignment2;
    @BindView(R.id.company2)
    TextView company2;
    @BindView(R.id.btn)
    TextView btn;
    @BindView(R.id.pCode2)
    ImageView pCode2;
    @BindView(R.id.wxCode2)
    ImageView wxCode2;
    @BindView(R.id.pCode)
    ImageView pCode;
    @BindView(R.id.wxCode)
    ImageView wxCode;
    @BindView(R.id.sv1)
    ScrollView sv1;
    @BindView(R.id.sv2)
    ScrollView sv2;

    /**
     * Stays null until the first footer response runs initPaperSelector, so tv_paper must check it
     * before showing.
     */
    private PopupWindow paperPopup;
    /**
     * Lists the paper labels, and its selected position mirrors paperWidth.
     */
    private SortListAdapter paperAdapter;

    /**
     * Native preview adapters, recreated by every fillOrderViews call over the same orderDetails
     * list.
     */
    private OrderListAdapter orderAdapter;
    private OrderListAdapter2 orderAdapter2;
    private Bitmap bitmap;
    /**
     * Shared background executor used for opening the port and for printing, so neither blocks the
     * UI thread.
     */
    private TaskExecutor executor;
    /**
     * Index of the slot in PrinterManager.getPrinters() that this screen connects and prints
     * through; this class only ever uses slot 0.
     */
    private int printerIndex = 0;
    /**
     * Session token read once in onCreate and passed to every footer request.
     */
    private String token;
    private String orderId;
    /**
     * Set by setupWebView and reused by btn as the name of the system print job.
     */
    private String printUrl;
    /**
     * Kept so a new footer request can dispose the previous observer before replacing it.
     */
    private BaseHttpObserver<List<HeadInfoBean>> footerObserver;
    /**
     * Null until the first footer response. Both fillOrderViews and the receipt writers call
     * getFooters() on it, so they must run after that response.
     */
    private HeadInfoBean headInfo;
    private int printFlag;
    private String companyName;
    private OrderBean order;
    /**
     * Replaced in onCreate by the intent's "list" extra, so the empty default only exists before
     * onCreate.
     */
    private List<OrderBean.DetailBean> orderDetails = new ArrayList<>();
    /**
     * 0 means A4 through the web view; any other value is a width passed to the print commands,
     * and values below 500 pick the narrow layout. The initial 480 is overwritten from preferences
     * in initPaperSelector before it is read for printing.
     */
    private int paperWidth = 480;//打印纸宽

    //蓝牙打印
    String[] permissions = {"android.permission.BLUETOOTH_ADMIN", "android.permission.BLUETOOTH",
            "android.permission.ACCESS_FINE_LOCATION"};
    /**
     * Cleared at the start of every check so earlier results do not pile up.
     */
    List<String> missingPermissions = new ArrayList<>();// 未授予的权限
    /**
     * Request code that onRequestPermissionsResult matches to continue to the device picker.
     */
    private static final int REQUEST_BLUETOOTH_PERMISSION = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print_order);
        ButterKnife.bind(this);
        //蓝牙设备
        if (PrinterManager.getPrinters()[printerIndex] != null){
            tv_name.setText(SpUtils.getInstance(this).getString("bluetooth",""));
        }else {
            checkBluetoothPermission();
        }


        // Missing token defaults to null and is passed unchanged to the footer request.
        token = SpUtils.getInstance(this).getString("shoes_token",null);
        companyName = SpUtils.getInstance(this).getString("company_name","");
        // The "list" extra must be present, because size() is called on it right after; a missing
        // extra leaves null and throws.
        orderDetails = (List<OrderBean.DetailBean>) getIntent().getSerializableExtra("list");
        order = (OrderBean) getIntent().getSerializableExtra("bean");
        orderId = getIntent().getStringExtra("oid");
        // Sums unit × price over all lines. For example, 3 × "12.5" plus 2 × "100" gives 37.5 +
        // 200 = 237.5.
        Float price = 0f;
        if (orderDetails.size()>0){
            for (int i = 0;i<orderDetails.size();i++){
                // Price arrives as a string and is parsed per line; a non-numeric price throws
                // NumberFormatException and stops onCreate.
                float totalPrice = (orderDetails.get(i).getUnit()) * (Float.parseFloat(orderDetails.get(i).getPrice()));
                price = price + totalPrice;
            }
        }
        String money = StringUtils.formatDecimal(price);
        money = StringUtils.keepTwoDecimals(money);
        // Splits the two-decimal string at its dot: the integer part goes through formatThousands
        // and the dot with its decimals is appended back, so "1234.50" becomes grouped 1234
        // followed by ".50". The string must contain a dot, or indexOf returns -1 and substring
        // throws.
        money = StringUtils.formatThousands(Long.parseLong(money.substring(0,money.indexOf("."))))+money.substring(money.indexOf("."));
        total_price.setText("总费用：￥"+money);
        totalPrice2.setText("总费用：￥"+money);
    }

    /**
     * Builds the list of ungranted permissions. If it is empty, the device picker opens with
     * request code 0. Otherwise the runtime request is made and onRequestPermissionsResult opens
     * the picker after a grant.
     */
    private void checkBluetoothPermission() {
        missingPermissions.clear();
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                missingPermissions.add(permissions[i]);
            }
        }

        if (missingPermissions.isEmpty()) {
            Intent intent = new Intent(this, BluetoothActivity.class);
            startActivityForResult(intent, 0);
        }else {
            ActivityCompat.requestPermissions(this, missingPermissions.toArray(new String[missingPermissions.size()]), REQUEST_BLUETOOTH_PERMISSION);
            // Explanation dialog shown alongside the system prompt; onRequestPermissionsResult
            // dismisses it whatever the answer.
            showPermissionDialog(getString(R.string.app_name) + "正在申请蓝牙权限", "授权通过后，方便为您提供蓝牙打印功能");
        }
    }

    /**
     * Registered in onStart and unregistered in onStop, so connection results only reach this
     * screen while it is visible. Only "action_connect_state" is handled, although the filter also
     * admits "action_query_printer_state".
     */
    private BroadcastReceiver connectReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("action_connect_state".equals(action)) {
                // Missing extras default to -1, which matches no case and is ignored.
                int state = intent.getIntExtra("state", -1);
                int id = intent.getIntExtra("id", -1);
                switch (state) {
                    case 144:
                        break;
                    // Saves the name picked in onActivityResult so the next onCreate can show it
                    // without reconnecting.
                    case 1152:// 已连接
                        // Closes the progress dialog that onActivityResult opened before starting
                        // the connection.
                        dismissProgress();
                        SpUtils.getInstance(PrintOrderActivity.this).putString("bluetooth",deviceName);
                        ToastUtils.show("已连接");
                        break;
                    case 576:// 连接失败
                        dismissProgress();
                        ToastUtils.show("连接失败！重试或重启打印机试试");
                        break;
                }
            }
        }
    };

    /**
     * Created during construction on the main thread, so handleMessage runs there and can show
     * toasts for messages sent from the print worker thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_NOT_CONNECTED:
                    ToastUtils.show("请先连接打印机");
                    break;
                case MSG_INVALID_COMMAND:
                    ToastUtils.show("请选择正确的打印机指令");
                    break;
                case MSG_DISCONNECTED:// 断开连接
                    // Guards against an empty slot before closing its port.
                    if (null != PrinterManager.getPrinters()[printerIndex]) {
                        PrinterManager.getPrinters()[printerIndex].closePort(printerIndex);
                        ToastUtils.show("成功断开连接");
                    }
                    break;
            }
        }
    };
    /**
     * Stops the slot's reader before closing its port, then clears the port so a second call
     * returns early. onActivityResult calls it before building a new connection in the same slot.
     */
    private void disconnectPrinter() {
        if (PrinterManager.getPrinters()[printerIndex] == null || PrinterManager.getPrinters()[printerIndex].port == null) {
            return;
        }
        PrinterManager.getPrinters()[printerIndex].reader.cancel();
        PrinterManager.getPrinters()[printerIndex].port.close();
        PrinterManager.getPrinters()[printerIndex].port = null;
    }
    //打印小票底部
    private void loadPrintFooter(String token) {
        BaseHttpObserver.disposeObserver(footerObserver);
        footerObserver = new BaseHttpObserver<List<HeadInfoBean>>() {
            @Override
            public void next(List<HeadInfoBean> headInfoBeans, int resultCount) {
                if (resultCount > 0){
                    // Only the first entry of the response is used.
                    headInfo = headInfoBeans.get(0);
                } else {
                    // With no result, a single empty footer line is set, keeping any headInfo
                    // already loaded. The receipt writers read getFooters().get(0) unconditionally
                    // and need at least one element.
                    List<String> footer = new ArrayList<>();
                    footer.add("");
                    if (headInfo == null) {
                        headInfo = new HeadInfoBean();
                    }
                    headInfo.setFooters(footer);
                }
                initPaperSelector();
            }

            @Override
            public void complete() {

            }

            @Override
            public void error(ApiException e) {
                // On failure only a toast appears; headInfo and paperPopup keep whatever an
                // earlier response left, which is null on a first failure.
                ToastUtils.show(e.toString());
            }
        };
        EmployeeManagerModel.getInstance().getPrintFooter(token,footerObserver);
    }

    /**
     * Fills both native layouts from order, orderDetails, headInfo and companyName, then shows one
     * of them by width. For example, 406 shows sv2 and 568 shows sv1. headInfo must already be
     * set.
     */
    private void fillOrderViews() {
        //切换预览布局
        if (paperWidth < 500){
            sv1.setVisibility(View.GONE);
            sv2.setVisibility(View.VISIBLE);
        }else {
            sv1.setVisibility(View.VISIBLE);
            sv2.setVisibility(View.GONE);
        }
        //填充订单和客户信息
        orderAdapter = new OrderListAdapter(this);
        orderAdapter.setData(orderDetails);
        rv_orderList.setLayoutManager(new LinearLayoutManager(this));
        rv_orderList.setAdapter(orderAdapter);
        orderAdapter2 = new OrderListAdapter2(this);
        orderAdapter2.setData(orderDetails);
        orderList2.setLayoutManager(new LinearLayoutManager(this));
        orderList2.setAdapter(orderAdapter2);
        ofindex.setText("订货编号："+order.getNumber());
        sdate.setText("订货时间："+order.getCdate());
        cname.setText("客户："+order.getCustomer().getNumber()+"/"+order.getCustomer().getName());
        // Strips commas and square brackets from the district's string form, so a value printing
        // as "[A, B]" becomes "A B", with spaces kept.
        String ad = order.getContact().getDistrict().toString();
        ad = ad.replaceAll(",","").replace("[","").replaceAll("]","");
        address.setText("地址："+ad+order.getContact().getAddress());
        transport.setText("指定货运："+order.getContact().getTransport());
        transportPhone.setText("货运电话："+order.getContact().getPhone());
        // Joins footer lines through the list's string form. ["x","y"] prints as "[x, y]" and
        // becomes "x", a newline, then " y", with the space after the comma kept.
        consignment.setText(headInfo.getFooters().toString().replace("[","").replace("]","").replace(",","\n"));
        company.setText(companyName);
        // Shows the moment the preview was built, not the order time.
        tv_time.setText(DateUtils.getCurrentTime());

        ofindex2.setText("订货编号："+order.getNumber());
        sdate2.setText("订货时间："+order.getCdate());
        cname2.setText("客户："+order.getCustomer().getNumber()+"/"+order.getCustomer().getName());
        String ad2 = order.getContact().getDistrict().toString();
        ad2 = ad2.replaceAll(",","").replace("[","").replaceAll("]","");
        address2.setText("地址："+ad2+order.getContact().getAddress());
        transport2.setText("指定货运："+order.getContact().getTransport());
        transportPhone2.setText("货运电话："+order.getContact().getPhone());
        consignment2.setText(headInfo.getFooters().toString().replace("[","").replace("]","").replace(",","\n"));
        company2.setText(companyName);
        time2.setText(DateUtils.getCurrentTime());
    }

    /**
     * Creates the paper selector whose labels and width strings are parallel by index. A4 maps to
     * no width, and 58mm and 75mm map to 406 and 568. The stored width decides the first preview.
     * Runs after every footer response, so the popup and adapter are replaced each time.
     */
    private void initPaperSelector() {
        //纸张尺寸选择
        List<String> paperSize = new ArrayList<>();
        paperSize.add("A4");
        paperSize.add("58mm");
        paperSize.add("75mm");
        List<String> size = new ArrayList<>();
        // Placeholder at A4's index; it is never parsed because the click handler handles position
        // 0 separately.
        size.add("");
        size.add("406");
        size.add("568");

        paperAdapter = new SortListAdapter(this);
        paperAdapter.setData(paperSize);
        // A missing preference reads as 0, so the first visit starts in A4 web preview mode.
        paperWidth = SpUtils.getInstance(this).getInt("width",0);
        if (paperWidth == 0){
            paperAdapter.setSelectedPosition(0);
            tv_paper.setText(paperSize.get(0));
            //webview
            mProgressBar.setVisibility(View.VISIBLE);
            webview.setVisibility(View.VISIBLE);
            sv1.setVisibility(View.GONE);
            sv2.setVisibility(View.GONE);
            // Web preview loads the server-rendered order page instead of filling the native
            // views.
            setupWebView();
        }else if (paperWidth == 406) {
            paperAdapter.setSelectedPosition(1);
            tv_paper.setText(paperSize.get(1));
            mProgressBar.setVisibility(View.GONE);
            webview.setVisibility(View.GONE);
            fillOrderViews();
        }else if (paperWidth == 568) {
            paperAdapter.setSelectedPosition(2);
            tv_paper.setText(paperSize.get(2));
            mProgressBar.setVisibility(View.GONE);
            webview.setVisibility(View.GONE);
            fillOrderViews();
        }else if (paperWidth == 770) {
            paperAdapter.setSelectedPosition(3);
            tv_paper.setText(paperSize.get(3));
            mProgressBar.setVisibility(View.GONE);
            webview.setVisibility(View.GONE);
            fillOrderViews();
        }

        //选择器
        View popLayout = LayoutInflater.from(this).inflate(R.layout.popup_sort, null);
        popLayout.setBackgroundColor(getResources().getColor(R.color.white));
        paperPopup = new PopupWindow(popLayout);
        paperPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        paperPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        paperPopup.setFocusable(true);
        // The popup's list reuses paperAdapter, so its selection matches the preview chosen above.
        final RecyclerView sortList = popLayout.findViewById(R.id.sort_list);
        sortList.setLayoutManager(new LinearLayoutManager(this));
        sortList.setAdapter(paperAdapter);

        paperAdapter.setOnItemClickListener(new SortListAdapter.OnSortItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // getChildAdapterPosition returns a negative value for a view no longer bound, and
                // such clicks are ignored.
                int position = sortList.getChildAdapterPosition(view);
                if (position<0){return;}
                paperAdapter.setSelectedPosition(position);
                paperAdapter.notifyDataSetChanged();
                tv_paper.setText((CharSequence) paperAdapter.getData().get(position));
                if (position == 0){
                    webview.setVisibility(View.VISIBLE);
                    sv1.setVisibility(View.GONE);
                    sv2.setVisibility(View.GONE);
                    paperWidth = 0;
                    // Persisted so the next visit and the next footer response restore the same
                    // paper.
                    SpUtils.getInstance(PrintOrderActivity.this).putInt("width",paperWidth);
                    setupWebView();
                } else {
                    webview.setVisibility(View.GONE);
                    // Converts the parallel width string: position 2 gives "568", so paperWidth
                    // becomes 568 and fillOrderViews shows sv1.
                    paperWidth = Integer.parseInt(size.get(position));
                    SpUtils.getInstance(PrintOrderActivity.this).putInt("width",paperWidth);
                    fillOrderViews();
                }

                // Dismissing also triggers the dismiss listener, which restores the window alpha.
                paperPopup.dismiss();
            }

            @Override
            public void onItemLongClick(View view) {

            }
        });
        paperPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the dimming applied when tv_paper opened the popup.
                setWindowAlpha(1f);
            }
        });
    }

    /**
     * Builds the print page address from orderId, configures the web view and loads it. It runs
     * each time A4 is chosen or restored, reassigning clients and printUrl, and btn later prints
     * whatever page this view holds.
     */
    private void setupWebView() {
        printUrl = HttpCore.url("http://print.example/shoes/emp/print/printOrder?id="+orderId+"&template=1&agent=app");
        WebSettings webSettings = webview.getSettings();
                    /* 设置支持javascript *PS(必要) */
        webSettings.setJavaScriptEnabled(true);
                    /*设置自动开启窗口（处理js中的window.open）*/
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
                    /*设置 webview 支持或者不支持缩放参数（布尔值）*/
        webSettings.setSupportZoom(true);
                    /*设置 是否显示webview的缩放工具，该工具触屏时才显示 参数（布尔值）*/
        webSettings.setBuiltInZoomControls(true);
                    /*设置 是否隐藏webview的缩放工具 参数（布尔值）*/
        webSettings.setDisplayZoomControls(false);
                    /*设置 是否阻止加载网路图片  参数（布尔值）*/
        webSettings.setBlockNetworkImage(false);
                    /* 设置是否使用 viewport 参数（布尔值）*/
        webSettings.setUseWideViewPort(true);
                    /*设置 是否支持访问 Content URL 参数（布尔值）*/
        webSettings.setAllowContentAccess(false);
        //自适应屏幕
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setDomStorageEnabled(true);//开启DOM

        // App cache limit of 1024 × 1024 × 8 = 8,388,608 bytes, stored under the app's cache
        // directory.
        webSettings.setAppCacheMaxSize(1024*1024*8);
        String appCachePath =getApplicationContext().getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(appCachePath);
        webSettings.setAllowFileAccess(false);
        webSettings.setAppCacheEnabled(true);
        webSettings.setMediaPlaybackRequiresUserGesture(false);

        webview.setVerticalScrollBarEnabled(false);
        webview.setVerticalScrollbarOverlay(false);
        webview.setHorizontalScrollBarEnabled(false);
        webview.setHorizontalScrollbarOverlay(false);
        webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // Forwards page console output to the log, turns JavaScript alerts into native dialogs and
        // drives mProgressBar from load progress.
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onConsoleMessage(String message, int lineNumber, String sourceID) {
                Log.i("console", message + "(" + sourceID + ":" + lineNumber + ")");
                super.onConsoleMessage(message, lineNumber, sourceID);
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                Log.i("console", "[" + consoleMessage.messageLevel() + "] " + consoleMessage.message() + "(" + consoleMessage.sourceId() + ":" + consoleMessage.lineNumber() + ")");
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                AlertDialog.Builder b = new AlertDialog.Builder(PrintOrderActivity.this);
                b.setTitle("Alert");
                b.setMessage(message);
                b.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming the JsResult lets the page's alert call return. The dialog is
                        // not cancelable, so OK is the only way to close it.
                        result.confirm();
                    }
                });
                b.setCancelable(false);
                b.create().show();
                return true;

            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                System.out.println("newProgress:" + String.valueOf(newProgress));
                // Progress 100 hides the bar; any other value makes it visible again if hidden and
                // sets its level.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    if (mProgressBar.getVisibility() == View.GONE) {
                        mProgressBar.setVisibility(View.VISIBLE);
                    }
                    mProgressBar.setProgress(newProgress);
                }
            }
        });
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webview_print, String url) {
                Log.i("WVPrintActivity", "page finished loading " + url);
                PrintOrderActivity.this.isFinishing();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links starting with "http" load inside this same view. Every other scheme is
                // consumed by returning true and is not opened.
                if (url.startsWith("http") || url.startsWith("https")) {
                    view.loadUrl(url);
                    return true;
                } else {
                    return true;
                }
            }

        });
        webview.loadUrl(printUrl);
    }

    /**
     * 设置添加条目的窗口透明度
     */
    public  void setWindowAlpha(float alpha){
        // Dims or restores the whole activity window: 0.5 while the paper popup is open and 1 once
        // it is dismissed.
        WindowManager.LayoutParams params=getWindow().getAttributes();
        params.alpha=alpha;
        getWindow().setAttributes(params);
    }
    /**
     * Fetches an image over HTTP and decodes it. Any exception is printed and null is returned,
     * including the case where the server sends no content length, which makes the buffer size
     * non-positive.
     */
    public Bitmap downloadBitmap(String imageURL) throws Exception {
        Bitmap bit = null;
        InputStream in = null;
        BufferedInputStream bis = null;
        try {
                URL url = new URL(imageURL);
                URLConnection conn = url.openConnection();
                HttpURLConnection httpConn = (HttpURLConnection) conn;
                int length = httpConn.getContentLength();
                conn.connect();
                in = conn.getInputStream();
                bis = new BufferedInputStream(in, length);

                bit = BitmapFactory.decodeStream(bis);
                bis.close();
                in.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return bit;
    }

    /**
     * Writes the receipt as ESC commands in GBK at the given width. Both branches print the same
     * content. Below 500 the order number and time take separate lines; otherwise they share one
     * two-column row. Each item prints its number with "quantity price total" in two columns, then
     * its name on the next line.
     */
    public void printGbkReceipt(OutputStream os,int width) {
        try {
            if (width<500){
                EscCommand esc = new EscCommand(os,"GBK",width);
                esc.addNewLine();
                esc.setAlign(1);
                esc.addText("订货单");
                esc.addNewLine();
                esc.setAlign(0);
                esc.addText("订货编号："+order.getNumber());
                esc.addNewLine();
                esc.addText("订货时间："+order.getCdate());
                esc.addNewLine();
                esc.addText("客户："+order.getCustomer().getNumber()+"/"+order.getCustomer().getName());
                esc.addNewLine();
                esc.addText("-------------------------------------");
                esc.addNewLine();
                esc.addTwoColumns("产品名称","数量  单价  总价");
                esc.addNewLine();
                // Recomputes line totals and the sum here from orderDetails rather than reusing
                // the value computed in onCreate.
                Float partPrice;
                Float totalPrice = Float.parseFloat("0");
                if (orderDetails.size()>0) {
                    for (int i = 0; i < orderDetails.size(); i++) {
                        partPrice = (orderDetails.get(i).getUnit()) * (Float.parseFloat(orderDetails.get(i).getPrice()));
                        String p = StringUtils.formatDecimal(partPrice);
                        p = StringUtils.keepTwoDecimals(p);
                        // Same dot-split formatting as onCreate, applied to each line total; e.g.
                        // 3 × "12.5" gives a 37.5 line total before formatting.
                        String pp = StringUtils.formatThousands(Long.parseLong(p.substring(0,p.indexOf("."))))+p.substring(p.indexOf("."));
                        totalPrice = totalPrice + partPrice;
                        esc.addTwoColumns(orderDetails.get(i).getPnumber(),
                                orderDetails.get(i).getUnit() +"  "+ orderDetails.get(i).getPrice() +"  "+ pp);
                        esc.addNewLine();
                        esc.addText(orderDetails.get(i).getPname());
                        esc.addNewLine();
                    }
                }
                esc.addText("-------------------------------------");
                esc.addNewLine();
                String tp = StringUtils.formatDecimal(totalPrice);
                tp = StringUtils.keepTwoDecimals(tp);
                tp = StringUtils.formatThousands(Long.parseLong(tp.substring(0,tp.indexOf("."))))+tp.substring(tp.indexOf("."));
                esc.addText("总费用：￥"+tp);
                esc.feedLines(2);
                String ad = order.getContact().getDistrict().toString();
                ad = ad.replaceAll(",","").replace("[","").replaceAll("]","");
                esc.addText("地址："+ad+order.getContact().getAddress());
                esc.addNewLine();
                esc.addText("指定货运："+order.getContact().getTransport());
                esc.addNewLine();
                esc.addText("货运电话："+order.getContact().getPhone());
                esc.addNewLine();
                // Reads the first footer line without a size check, relying on loadPrintFooter
                // having left at least one line in headInfo.
                esc.addText(headInfo.getFooters().get(0));
                if (headInfo.getFooters().size() > 1){
                    for (int i = 1;i<headInfo.getFooters().size();i++){
                        esc.addNewLine();
                        esc.addText(""+headInfo.getFooters().get(i));
                    }
                }
                esc.feedLines(2);
                esc.addText(DateUtils.getCurrentTime());
                esc.addNewLine();
                esc.addText(companyName);
                esc.addNewLine();
            }else {
                EscCommand esc = new EscCommand(os,"GBK",width);
                esc.addNewLine();
                esc.setAlign(1);
                esc.addText("订货单");
                esc.addNewLine();
                esc.setAlign(0);
                esc.addTwoColumns("订货编号："+order.getNumber(),"订货时间："+order.getCdate());
                esc.addNewLine();
                esc.addText("客户："+order.getCustomer().getNumber()+"/"+order.getCustomer().getName());
                esc.addNewLine();
                esc.addText("-------------------------------------");
                esc.addNewLine();
                esc.addTwoColumns("产品名称","数量  单价  总价");
                esc.addNewLine();
                Float partPrice;
                Float totalPrice = Float.parseFloat("0");
                if (orderDetails.size()>0) {
                    for (int i = 0; i < orderDetails.size(); i++) {
                        partPrice = (orderDetails.get(i).getUnit()) * (Float.parseFloat(orderDetails.get(i).getPrice()));
                        String p = StringUtils.formatDecimal(partPrice);
                        p = StringUtils.keepTwoDecimals(p);
                        String pp = StringUtils.formatThousands(Long.parseLong(p.substring(0,p.indexOf("."))))+p.substring(p.indexOf("."));
                        totalPrice = totalPrice + partPrice;
                        esc.addTwoColumns(orderDetails.get(i).getPnumber(),
                                orderDetails.get(i).getUnit() +"  "+ orderDetails.get(i).getPrice() +"  "+ pp);
                        esc.addNewLine();
                        esc.addText(orderDetails.get(i).getPname());
                        esc.addNewLine();
                    }
                }
                esc.addText("-------------------------------------");
                esc.addNewLine();
                String tp = StringUtils.formatDecimal(totalPrice);
                tp = StringUtils.keepTwoDecimals(tp);
                tp = StringUtils.formatThousands(Long.parseLong(tp.substring(0,tp.indexOf("."))))+tp.substring(tp.indexOf("."));
                esc.addText("总费用：￥"+tp);
                esc.feedLines(2);
                String ad = order.getContact().getDistrict().toString();
                ad = ad.replaceAll(",","").replace("[","").replaceAll("]","");
                esc.addText("地址："+ad+order.getContact().getAddress());
                esc.addNewLine();
                esc.addText("指定货运："+order.getContact().getTransport());
                esc.addNewLine();
                esc.addText("货运电话："+order.getContact().getPhone());
                esc.addNewLine();
                esc.addText(headInfo.getFooters().get(0));
                if (headInfo.getFooters().size() > 1){
                    for (int i = 1;i<headInfo.getFooters().size();i++){
                        esc.addNewLine();
                        esc.addText(""+headInfo.getFooters().get(i));
                    }
                }
                esc.feedLines(2);
                esc.addText(DateUtils.getCurrentTime());
                esc.addNewLine();
                esc.addText(companyName);
                esc.addNewLine();
            }

        } catch (IOException e) {
            System.out.println(""+e);
            ToastUtils.show("请重新连接打印机！");
        }

    }
    /**
     * Writes the receipt as CPCL commands in GBK, reading the paperWidth field directly. Column
     * offsets are 0, 180, 240 and 300 when narrow, and 0, 336, 408 and 480 when wide. Each item
     * takes a 50-high area with the product number at y 0 and its name at y 25.
     */
    public void printCpclReceipt(OutputStream os) {
        try {
            if (paperWidth < 500){
                CpclCommand cpcl = new CpclCommand(os,"GBK","200");
                //大标题
                cpcl.addTitle("订货单",1,paperWidth);
                cpcl.feedLines(1);
                //订货信息
                cpcl.addText("订货编号："+order.getNumber());
                cpcl.feedLines(1);
                cpcl.addText("订货时间："+order.getCdate());
                cpcl.feedLines(1);
                cpcl.addText("客户："+order.getCustomer().getNumber()+"/"+order.getCustomer().getName());
                cpcl.feedLines(1);
                cpcl.addText("---------------------------");
                // Column headings go in their own area at the same x offsets as the item rows
                // below, so headings and values line up.
                cpcl.beginArea(24,paperWidth);
                cpcl.addTextAt(0,0,"产品名称");
                cpcl.addTextAt(180,0,"数量");
                cpcl.addTextAt(240,0,"单价");
                cpcl.addTextAt(300,0,"总价");
                cpcl.printArea();
                cpcl.feedLines(1);
                Float partPrice;
                Float totalPrice = Float.parseFloat("0");
                if (orderDetails.size()>0) {
                    for (int i = 0; i < orderDetails.size(); i++) {
                        partPrice = (orderDetails.get(i).getUnit()) * (Float.parseFloat(orderDetails.get(i).getPrice()));
                        String p = StringUtils.formatDecimal(partPrice);
                        p = StringUtils.keepTwoDecimals(p);
                        String pp = StringUtils.formatThousands(Long.parseLong(p.substring(0,p.indexOf("."))))+p.substring(p.indexOf("."));
                        totalPrice = totalPrice + partPrice;
                        cpcl.beginArea(50,paperWidth);
                        //产品信息
                        String color,size;
                        if (StringUtils.isEmpty(orderDetails.get(i).getColor())){
                            color = "默认";
                        } else {
                            color = orderDetails.get(i).getColor();
                        }
                        if (StringUtils.isEmpty(orderDetails.get(i).getSize())){
                            size = "默认";
                        } else {
                            size = orderDetails.get(i).getSize();
                        }
                        cpcl.addTextAt(0,0,orderDetails.get(i).getPnumber());
                        cpcl.addTextAt(0,25,orderDetails.get(i).getPname());
                        cpcl.addTextAt(180,0,""+orderDetails.get(i).getUnit());
                        cpcl.addTextAt(240,0,orderDetails.get(i).getPrice());
                        cpcl.addTextAt(300,0,pp);
                        cpcl.printArea();
                        cpcl.feedLines(1);
                    }
                }
                //总价
                cpcl.addText("---------------------------");
                cpcl.feedLines(1);
                // Opens the area holding the total, address and footer lines; the printArea after
                // companyName closes it.
                cpcl.beginArea(24,paperWidth);
                String tp = StringUtils.formatDecimal(totalPrice);
                tp = StringUtils.keepTwoDecimals(tp);
                tp = StringUtils.formatThousands(Long.parseLong(tp.substring(0,tp.indexOf("."))))+tp.substring(tp.indexOf("."));
                cpcl.addText("总费用：￥"+tp);
                //最后一行
                cpcl.feedLines(2);
                String ad = order.getContact().getDistrict().toString();
                ad = ad.replaceAll(",","").replace("[","").replaceAll("]","");
                cpcl.addText("地址："+ad+order.getContact().getAddress());
                cpcl.feedLines(1);
                cpcl.addText("指定货运："+order.getContact().getTransport());
                cpcl.feedLines(1);
                cpcl.addText("货运电话："+order.getContact().getPhone());
                cpcl.feedLines(1);
                cpcl.addText(headInfo.getFooters().get(0));
                if (headInfo.getFooters().size() > 1){
                    for (int i = 1;i<headInfo.getFooters().size();i++){
                        cpcl.feedLines(1);
                        cpcl.addText(""+headInfo.getFooters().get(i));
                    }
                }
                cpcl.feedLines(2);
                cpcl.addText(DateUtils.getCurrentTime());
                cpcl.feedLines(1);
                cpcl.addText(companyName);

                cpcl.printArea();
                cpcl.feedLines(4);
            }else {
                CpclCommand cpcl = new CpclCommand(os,"GBK","200");
                // The wide branch opens an area before the title as well, and the later beginArea
                // for the headings starts the next one.
                cpcl.beginArea(24,paperWidth);
                //大标题
                cpcl.addTitle("订货单",1,paperWidth);
                cpcl.feedLines(1);
                //订货信息
                cpcl.addText("订货编号："+order.getNumber());
                cpcl.feedLines(1);
                cpcl.addText("订货时间："+order.getCdate());
                cpcl.feedLines(1);
                cpcl.addText("客户："+order.getCustomer().getNumber()+"/"+order.getCustomer().getName());
                cpcl.feedLines(1);
                cpcl.addText("-------------------------------------");
                cpcl.beginArea(24,paperWidth);
                cpcl.addTextAt(0,0,"产品名称");
                cpcl.addTextAt(336,0,"数量");
                cpcl.addTextAt(408,0,"单价");
                cpcl.addTextAt(480,0,"总价");
                cpcl.printArea();
                cpcl.feedLines(1);
                Float partPrice;
                Float totalPrice = Float.parseFloat("0");
                if (orderDetails.size()>0) {
                    for (int i = 0; i < orderDetails.size(); i++) {
                        partPrice = (orderDetails.get(i).getUnit()) * (Float.parseFloat(orderDetails.get(i).getPrice()));
                        String p = StringUtils.formatDecimal(partPrice);
                        p = StringUtils.keepTwoDecimals(p);
                        String pp = StringUtils.formatThousands(Long.parseLong(p.substring(0,p.indexOf("."))))+p.substring(p.indexOf("."));
                        totalPrice = totalPrice + partPrice;
                        cpcl.beginArea(50,paperWidth);
                        //产品信息
                        String color,size;
                        if (StringUtils.isEmpty(orderDetails.get(i).getColor())){
                            color = "默认";
                        } else {
                            color = orderDetails.get(i).getColor();
                        }
                        if (StringUtils.isEmpty(orderDetails.get(i).getSize())){
                            size = "默认";
                        } else {
                            size = orderDetails.get(i).getSize();
                        }
                        // Wide rows append color and size to the number, e.g. number "P01" with an
                        // empty color and size "38" prints "P01_默认_38".
                        cpcl.addTextAt(0,0,orderDetails.get(i).getPnumber()+"_"+color+"_"+size);
                        cpcl.addTextAt(0,25,orderDetails.get(i).getPname());
                        cpcl.addTextAt(336,0,""+orderDetails.get(i).getUnit());
                        cpcl.addTextAt(408,0,""+orderDetails.get(i).getPrice());
                        cpcl.addTextAt(480,0,""+pp);
                        cpcl.printArea();
                        cpcl.feedLines(1);
                    }
                }
                //总价
                cpcl.addText("-------------------------------------");
                cpcl.feedLines(1);
                cpcl.beginArea(24,paperWidth);
                String tp = StringUtils.formatDecimal(totalPrice);
                tp = StringUtils.keepTwoDecimals(tp);
                tp = StringUtils.formatThousands(Long.parseLong(tp.substring(0,tp.indexOf("."))))+tp.substring(tp.indexOf("."));
                cpcl.addText("总费用：￥"+tp);
                //最后一行
                cpcl.feedLines(2);
                String ad = order.getContact().getDistrict().toString();
                ad = ad.replaceAll(",","").replace("[","").replaceAll("]","");
                cpcl.addText("地址："+ad+order.getContact().getAddress());
                cpcl.feedLines(1);
                cpcl.addText("指定货运："+order.getContact().getTransport());
                cpcl.feedLines(1);
                cpcl.addText("货运电话："+order.getContact().getPhone());
                cpcl.feedLines(1);
                cpcl.addText(headInfo.getFooters().get(0));
                if (headInfo.getFooters().size() > 1){
                    for (int i = 1;i<headInfo.getFooters().size();i++){
                        cpcl.feedLines(1);
                        cpcl.addText(""+headInfo.getFooters().get(i));
                    }
                }
                cpcl.feedLines(2);
                cpcl.addText(DateUtils.getCurrentTime());
                cpcl.feedLines(1);
                cpcl.addText(companyName);

                cpcl.printArea();
                cpcl.feedLines(4);
            }
        } catch (Exception e) {
            System.out.println(e.toString());
            ToastUtils.show("请重新连接打印机！");
        }

    }

    public void back(View view) {
        finish();
    }

    /**
     * Set from the picker result and saved to preferences by connectReceiver once the connection
     * succeeds.
     */
    String deviceName;

    @OnClick(R.id.rv_bluetooth)
    public void rv_bluetooth() {
        checkBluetoothPermission();
    }

    @OnClick(R.id.set)
    public void set() {
        startActivity(new Intent(this, PrintSetActivity.class));
    }

    @OnClick(R.id.tv_paper)
    public void tv_paper() {
        // The popup is built by initPaperSelector once the footer has arrived, so until then (or
        // after the request failed) there is nothing to show.
        if (paperPopup == null) {
            return;
        }
        //设置弹窗位置
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            paperPopup.showAsDropDown(tv_paper,-135,10, Gravity.BOTTOM);
        }
        /**
         * 弹窗显示时背景变暗
         */
        setWindowAlpha(0.5f);
        paperPopup.update();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Continues only when resultCode is 0, and the request code is not checked. The data must
        // carry "name" and "SelectedBDAddress"; null data throws inside the try and is only
        // logged.
        if (resultCode == 0) {
            try {
                deviceName  = data.getStringExtra("name");
                tv_name.setText(deviceName);
                // The old port in this slot is closed first, because the builder below puts a new
                // Bluetooth printer into the same slot.
                disconnectPrinter();
                String strMacAddress = data
                        .getStringExtra("SelectedBDAddress");
                new PrinterManager.Builder().setId(printerIndex)
                        .setConnectType(PrinterManager.ConnectType.BLUETOOTH)
                        .setMacAddress(strMacAddress)
                        .build();
                Log.i("TAG", "onActivityResult: 连接蓝牙"+printerIndex);
                // The progress dialog stays up until connectReceiver sees a connected or failed
                // state.
                showProgress("");
                executor = TaskExecutor.getInstance();
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Opens the Bluetooth port on the executor thread rather than the UI
                        // thread.
                        PrinterManager.getPrinters()[printerIndex].openPort();
                    }
                });
            } catch (Exception e) {
                Log.e("SDKSample", "Activity_Main --> onActivityResult " + e.getMessage());
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Printing always runs on TaskExecutor, and every path first needs a connected printer in slot
     * printerIndex. Width 0 hands the web view to the system PrintManager on the UI thread, using
     * printUrl as the job name. Any other width is sent by printer language: ESC receives paperWidth as an
     * argument, CPCL reads the field itself, and TSC is refused.
     */
    @OnClick(R.id.btn)
    public void btn(){
        executor = TaskExecutor.getInstance();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // With no printer in the slot or no connection, a toast is posted to the main
                // thread and nothing is printed.
                if (null == PrinterManager.getPrinters()[printerIndex] || !PrinterManager.getPrinters()[printerIndex].isConnected()) {
                    messageHandler.obtainMessage(MSG_NOT_CONNECTED).sendToTarget();
                    return;
                }
                System.out.println(PrinterManager.getPrinters()[printerIndex].getPrinterLanguage());
                if (paperWidth == 0){
                    // The web view may only be used on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Get a print adapter instance
                            PrintDocumentAdapter printAdapter = webview.createPrintDocumentAdapter();

                            // Create a print job with name and adapter instance
                            PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);
                            printManager.print(printUrl, printAdapter, null);
                        }
                    });
                } else {
                    // The port's output stream is taken fresh for each job and handed to the
                    // writer chosen by the printer's language.
                    if (PrinterManager.getPrinters()[printerIndex].getPrinterLanguage() == PrinterLanguage.ESC) {
                        printGbkReceipt(PrinterManager.getPrinters()[printerIndex].port.getOutputStream(), paperWidth);
                    } else if (PrinterManager.getPrinters()[printerIndex].getPrinterLanguage() == PrinterLanguage.CPCL) {
                        printCpclReceipt(PrinterManager.getPrinters()[printerIndex].port.getOutputStream());
                    } else if (PrinterManager.getPrinters()[printerIndex].getPrinterLanguage() == PrinterLanguage.TSC) {
                        // Runs on the executor thread, not through messageHandler.
                        ToastUtils.show("该打印机不能打印小票！");
                    }
                }

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads footers, and so rebuilds the selector and preview, every time the screen comes
        // back to the front, for example after returning from PrintSetActivity.
        loadPrintFooter(token);
    }

    @Override
    public void onStart() {
        super.onStart();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_query_printer_state");
        intentFilter.addAction("action_connect_state");
        // Paired with onStop so the receiver is registered only while the activity is started.
        registerReceiver(connectReceiver, intentFilter);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistering here matches the registration in onStart; without it the receiver would
        // stay registered after the screen stopped.
        unregisterReceiver(connectReceiver);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {

            case REQUEST_BLUETOOTH_PERMISSION: {

                // Only the first result is checked, and 0 equals
                // PackageManager.PERMISSION_GRANTED. A grant continues straight to the device
                // picker with request code 0.
                if (grantResults.length > 0 && grantResults[0] == 0){
                    Intent intent = new Intent(this, BluetoothActivity.class);
                    startActivityForResult(intent, 0);
                }else {
                    ToastUtils.show("未同意蓝牙权限！");
                }
                // Closes the explanation dialog opened in checkBluetoothPermission, whether or not
                // permission was granted.
                dismissPermissionDialog();
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }
}
