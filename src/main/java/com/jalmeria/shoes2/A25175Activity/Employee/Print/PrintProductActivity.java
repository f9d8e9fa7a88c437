/*
 * Shows the products passed in the launching intent and prints one label per product on the
 * printer held in the shared PrinterManager slot chosen by printerIndex. With connect type 0 it
 * checks Bluetooth permissions and opens BluetoothActivity so the user can pick a device. On
 * return it rebuilds that slot with the chosen address and opens the port on a TaskExecutor
 * thread, and connectStateReceiver later reports the outcome. The print button checks on a
 * background thread that the slot is connected, then picks the ESC, CPCL or TSC routine by the
 * printer's language. Worker threads post failures to printHandler, so the toasts are shown on the
 * activity's thread.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Print;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.shuntong.a25175utils.DateUtils;
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.shuntong.a25175utils.command.CpclCommand;
import com.shuntong.a25175utils.command.EscCommand;
import com.shuntong.a25175utils.command.TscCommand;
import com.jalmeria.shoes2.A25175Activity.Employee.Bluetooth.BluetoothActivity;
import com.jalmeria.shoes2.A25175Adapter.Print.CodeListAdapter;
import com.jalmeria.shoes2.A25175Bean.Product.ProductBean;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.printer.PrinterLanguage;
import com.jalmeria.shoes2.printer.PrinterManager;
import com.jalmeria.shoes2.printer.TaskExecutor;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 打印商品标签界面
 */
public class PrintProductActivity extends BaseActivity {
    /**
     * Message codes that printHandler turns into toast texts; worker threads post them instead of
     * touching the UI directly.
     */
    private static final int MSG_CONNECT_FIRST = 0x03;
    private static final int MSG_INVALID_COMMAND = 0x04;
    private static final int MSG_DISCONNECT = 0x05;
    private static final int MSG_PRINT_FAIL = 0x06;

    // 连接状态广播中的状态值
    private static final int BLUETOOTH_FAIL = 576;
    private static final int BLUETOOTH_SUCCESS = 1152;

    /**
     * Index into PrinterManager.getPrinters(); every connect, print and disconnect step in this
     * screen uses this one slot, and since nothing reassigns it the slot is always 0.
     */
    private int printerIndex = 0;
    public static final int PRINT_WIDTH_DOTS = 576;
    @BindView(R.id.rv_bluetooth)
    RelativeLayout rv_bluetooth;
    @BindView(R.id.tv_bluetooth)
    TextView tv_bluetooth;

    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    private CodeListAdapter codeListAdapter;
    private List<ProductBean> productList = new ArrayList<>();

    /**
     * Read from the "type" extra in onCreate: 0 shows the device row and starts the permission
     * check at once, while any other value hides the row and skips device selection.
     */
    private int connectType;
    private TaskExecutor taskExecutor;
    /**
     * Passed to printEscLabel as its widthMm argument; the CPCL and TSC routines take no width.
     */
    private int labelWidth = 480;//标签宽度

    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Each entry is checked in requestBluetoothPermissions, and the ones not yet granted are
     * requested together in one call.
     */
    String[] requiredPermissions = new String[]{Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.BLUETOOTH,
            Manifest.permission.ACCESS_FINE_LOCATION
    };
    /**
     * Cleared at the start of each check, so it holds only the permissions missing at that moment.
     */
    List<String> missingPermissions = new ArrayList<>();
    /**
     * Device name returned by BluetoothActivity; shown in tv_bluetooth at once, but saved under
     * the "bluetooth" key only when the connect broadcast reports success.
     */
    String printerName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print_product);
        ButterKnife.bind(this);
        connectType = getIntent().getIntExtra("type", 0);
        if (connectType == 0) {
            rv_bluetooth.setVisibility(View.VISIBLE);
            requestBluetoothPermissions();
        } else {
            rv_bluetooth.setVisibility(View.GONE);
        }
        // Replaces the empty list from the field initializer with the serialized list from the
        // "bean" extra; the adapter and all three print routines call methods on it, so the
        // launching intent has to supply it.
        productList = (List<ProductBean>) getIntent().getSerializableExtra("bean");
        initList();
    }

    /**
     * When every permission is already granted it goes straight to device selection; otherwise it
     * asks only for the missing ones and shows an explanation dialog that
     * onRequestPermissionsResult dismisses.
     */
    private void requestBluetoothPermissions() {
        missingPermissions.clear();
        for (int i = 0; i < requiredPermissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, requiredPermissions[i]) != PackageManager.PERMISSION_GRANTED)
                missingPermissions.add(requiredPermissions[i]);
        }
        if (missingPermissions.isEmpty()) {
            Intent intent = new Intent(PrintProductActivity.this, BluetoothActivity.class);
            // Request code 0 is not checked on return; onActivityResult reacts to resultCode
            // alone.
            startActivityForResult(intent, 0);
        } else {
            ActivityCompat.requestPermissions(this, missingPermissions.toArray(new String[missingPermissions.size()]), PERMISSION_REQUEST_CODE);
            showPermissionDialog(getString(R.string.app_name) + "正在申请蓝牙权限", "授权通过后，方便为您提供蓝牙打印功能");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // Only grantResults[0] decides whether the picker opens; the dialog is dismissed
                // in both outcomes.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(PrintProductActivity.this, BluetoothActivity.class);
                    startActivityForResult(intent, 0);
                } else {
                    ToastUtils.showToast("未同意蓝牙权限！");
                }
                dismissPermissionDialog();
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Stops the reader before closing the port, then nulls the port so a second call
     * does nothing.
     */
    private void disconnectPrinter() {
        if (PrinterManager.getPrinters()[printerIndex] != null && PrinterManager.getPrinters()[printerIndex].port != null) {
            PrinterManager.getPrinters()[printerIndex].reader.cancel();
            PrinterManager.getPrinters()[printerIndex].port.close();
            PrinterManager.getPrinters()[printerIndex].port = null;
        }

    }


    /**
     * Runs after productList is read in onCreate, so the adapter receives the intent's list rather
     * than the empty initial one.
     */
    private void initList() {
        codeListAdapter = new CodeListAdapter(PrintProductActivity.this);
        codeListAdapter.setData(productList);
        rv_list.setLayoutManager(new LinearLayoutManager(PrintProductActivity.this));
        rv_list.setAdapter(codeListAdapter);
    }

    /**
     * 使用ESC指令打印商品标签
     */
    public void printEscLabel(OutputStream printerStream, int widthMm) {
        try {
            if (productList.size() > 0) {
                for (int i = 0; i < productList.size(); i++) {
                    EscCommand esc = new EscCommand(printerStream, "GBK", widthMm);
                    esc.initialize();
                    esc.setAlign(0);
                    esc.addTwoColumns("年度：" + productList.get(i).getYear(), "打印时间：" + DateUtils.getCurrentTime());
                    esc.initialize();
                    float price = Float.parseFloat(productList.get(i).getPrice()) * (Float.parseFloat(productList.get(i).getUnit() + ""));
                    //保留一位小数
                    DecimalFormat df = new DecimalFormat(".0");
                    df.format(price);
                    esc.setAlign(0);
                    esc.addBitmap(CodeUtils.createImage(productList.get(i).getId(), 100, 100,
                            null), 200);
                    esc.setAlign(0);
                    esc.addText(productList.get(i).getNumber() + "\n" + productList.get(i).getName());
                    esc.printAndFeed(2);
                }
            }
        } catch (IOException e) {
            printHandler.obtainMessage(MSG_PRINT_FAIL).sendToTarget();
        }
    }

    /**
     * 使用CPCL指令打印商品标签
     */
    public void printCpclLabel(OutputStream printerStream) {
        try {
            if (productList.size() > 0) {
                for (int i = 0; i < productList.size(); i++) {
                    CpclCommand cpcl = new CpclCommand(printerStream, "GBK", "200");
                    cpcl.setPageSize(24, 390);
                    cpcl.addText(0, 0, "年度：" + productList.get(i).getYear() + "  打印时间：" + DateUtils.getCurrentTime());
                    cpcl.addBarcode(0, 50, 9, productList.get(i).getId());
                    cpcl.addText(280, 50, productList.get(i).getNumber());
                    cpcl.addText(0, 330, productList.get(i).getName());
                    cpcl.print();
                }

            }
        } catch (IOException e) {
            System.out.println(e.toString());
            printHandler.obtainMessage(MSG_PRINT_FAIL).sendToTarget();
        }
    }

    /**
     * 使用TSC指令打印商品标签
     */
    public void printTscLabel(OutputStream printerStream) {
        try {
            if (productList.size() > 0) {
                for (int i = 0; i < productList.size(); i++) {
                    TscCommand tsc = new TscCommand(printerStream);
                    tsc.setup(70, 30, 4, 4, 0, 2, 1);
                    tsc.clearBuffer();
                    String time = "打印时间：" + DateUtils.getCurrentTime();
                    String qrcodeContent = "id-" + productList.get(i).getId();
                    // The QR code goes out as a raw TSC command line with the content inside
                    // double quotes and ending in CR LF.
                    tsc.sendCommand("QRCODE 10,10,Q,10,A,0,\"" + qrcodeContent + "\"\r\n");
                    int rowNomber = 6;
                    // 商品名称每行打印6个字符
                    for (int k = 0; k < productList.get(i).getName().length(); k = k + rowNomber) {
                        // Row k starts at character k and is drawn at y = 80 + k*7; a 14-character
                        // name gives rows at k = 0, 6 and 12 with y = 80, 122 and 164, and the
                        // last row holds characters 12 and 13 because the ternary clamps the end
                        // index to the name length.
                        tsc.addText(230, 80 + k * 7, "3", 0, 2, 2, productList.get(i).getName().substring(k, k + rowNomber < productList.get(i).getName().length() ? k + rowNomber : productList.get(i).getName().length()));
                    }
                    tsc.addText(230, 10, "3", 0, 2, 2, productList.get(i).getNumber());
                    tsc.printLabel(1, 0);
                }

            }
        } catch (IOException e) {
            System.out.println(e.toString());
            printHandler.obtainMessage(MSG_PRINT_FAIL).sendToTarget();
        }
    }

    public void back(View view) {
        finish();
    }

    @OnClick(R.id.btn)
    public void btn() {
            // The print runs on a TaskExecutor thread because the routines write to the port's
            // stream. An empty or unconnected slot posts MSG_CONNECT_FIRST and stops, and a
            // language other than ESC, CPCL or TSC produces no output and no message.
            taskExecutor = TaskExecutor.getInstance();
            taskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    if (PrinterManager.getPrinters()[printerIndex] == null || !PrinterManager.getPrinters()[printerIndex].isConnected()) {
                        printHandler.obtainMessage(MSG_CONNECT_FIRST).sendToTarget();
                        return;
                    }
                    System.out.println(PrinterManager.getPrinters()[printerIndex].getPrinterLanguage());
                    if (PrinterManager.getPrinters()[printerIndex].getPrinterLanguage() == PrinterLanguage.ESC) {
                        // ESC is the only branch that gets labelWidth; CPCL and TSC receive only
                        // the port's stream.
                        printEscLabel(PrinterManager.getPrinters()[printerIndex].port.getOutputStream(), labelWidth);
                    } else if (PrinterManager.getPrinters()[printerIndex].getPrinterLanguage() == PrinterLanguage.CPCL) {
                        printCpclLabel(PrinterManager.getPrinters()[printerIndex].port.getOutputStream());
                    } else if (PrinterManager.getPrinters()[printerIndex].getPrinterLanguage() == PrinterLanguage.TSC) {
                        printTscLabel(PrinterManager.getPrinters()[printerIndex].port.getOutputStream());
                    }
                }
            });

    }

    /**
     * Registered in onStart for two actions, but it reads "state" only for "action_connect_state";
     * any other action leaves connectState at 0, which matches no case. Both known states dismiss
     * the progress shown by onActivityResult, and success also stores printerName through SpUtils.
     */
    private BroadcastReceiver connectStateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(final Context context, final Intent intent) {

            final String action = intent.getAction();
            int connectState = 0;
            if ("action_connect_state".equals(action)) {
                connectState = intent.getIntExtra("state", -1);
                intent.getIntExtra("id", -1);
            }
            switch (connectState) {
                case BLUETOOTH_FAIL:
                    dismissProgress();
                    ToastUtils.showToast("连接失败！重试或重启打印机试试");
                    break;
                case BLUETOOTH_SUCCESS:
                    dismissProgress();
                    SpUtils.getInstance(PrintProductActivity.this).putString("bluetooth",printerName);
                    ToastUtils.showToast("已连接");
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Created with the no-argument Handler constructor while the activity initializes, so it
     * handles messages on that thread. A toast appears only for cases that set toastMessage.
     */
    @SuppressLint("HandlerLeak")
    private Handler printHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String toastMessage = null;
            switch (msg.what) {
                case MSG_CONNECT_FIRST:
                    toastMessage = "请先连接打印机";
                    break;
                case MSG_INVALID_COMMAND:
                    toastMessage = "请选择正确的打印机指令";
                    break;
                case MSG_DISCONNECT:
                    if (PrinterManager.getPrinters()[printerIndex] == null && PrinterManager.getPrinters()[printerIndex].isConnected())
                        return;
                    PrinterManager.getPrinters()[printerIndex].closePort(printerIndex);
                    toastMessage = "成功断开连接";
                    break;
                case MSG_PRINT_FAIL:
                    toastMessage = "打印失败，请检查打印机连接";
                    break;
                default:
                    break;
            }
            if (toastMessage != null)
                ToastUtils.showToast(toastMessage);
        }
    };

    @OnClick(R.id.rv_bluetooth)
    public void rv_bluetooth() {
        requestBluetoothPermissions();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only when resultCode is 0, whatever the requestCode.
        if (resultCode == 0) {
            try {
                printerName=data.getStringExtra("name");
                tv_bluetooth.setText(printerName);
                // Closes the current connection first, because the builder below fills the same
                // slot that openPort() then reads.
                disconnectPrinter();
                String selectedBdaddress = data.getStringExtra("SelectedBDAddress");
                // The address comes from the picker's "SelectedBDAddress" extra, and the built
                // printer is placed in slot printerIndex.
                new PrinterManager.Builder().setId(printerIndex).setConnectType(PrinterManager.ConnectType.BLUETOOTH).setMacAddress(selectedBdaddress).build();
                Log.i("TAG", "onActivityResult: 连接蓝牙" + printerIndex);
                // The progress stays up until connectStateReceiver receives a success or failure
                // state.
                showProgress("");

                taskExecutor = TaskExecutor.getInstance();
                // openPort() runs off the main thread, and this method returns without waiting for
                // it.
                taskExecutor.execute(new Runnable() {
                    @Override
                    public void run() {

                        PrinterManager.getPrinters()[PrintProductActivity.this.printerIndex].openPort();
                    }
                });
            } catch (Exception e) {
                // An exception, for example from a null data intent, is only logged, and the steps
                // after the failing one are skipped.
                Log.e("SDKSample", "Activity_Main --> onActivityResult " + e.getMessage());
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop keeps the receiver active only while the
        // screen is started, and every register is paired with exactly one unregister.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_query_printer_state");
        intentFilter.addAction("action_connect_state");
        registerReceiver(connectStateReceiver, intentFilter);
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterReceiver(connectStateReceiver);
    }
}
