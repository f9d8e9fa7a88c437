/*
 * Lists the phone's already paired Bluetooth devices and hands the chosen one back to the caller.
 * The devices list and the displayed names are filled side by side in the same order, so a list
 * position indexes both. Picking a row returns its name and address and closes the screen.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.shuntong.a25175utils.ToastUtils;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择蓝牙打印机：列出已配对的设备，点选后以结果码0返回设备名"name"和地址"SelectedBDAddress"
 */
public class BluetoothActivity extends BaseActivity {
    /**
     * Holds the devices in list order. It stays empty when Bluetooth is missing or switched off.
     */
    private final List<BluetoothDevice> devices = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bluetooth);
        ListView lv_devices = findViewById(R.id.list);
        TextView tv_empty = findViewById(R.id.tv_empty);
        List<String> names = new ArrayList<>();
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            ToastUtils.show("该设备不支持蓝牙！");
        } else if (!bluetoothAdapter.isEnabled()) {
            ToastUtils.show("请先打开蓝牙！");
        } else {
            // Only bonded devices are listed; no discovery scan is started here.
            for (BluetoothDevice device : bluetoothAdapter.getBondedDevices()) {
                devices.add(device);
                names.add(device.getName() + "\n" + device.getAddress());
            }
        }
        // The empty hint covers every case that leaves no devices: no adapter, adapter off, or
        // nothing paired.
        tv_empty.setVisibility(devices.isEmpty() ? View.VISIBLE : View.GONE);
        lv_devices.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        lv_devices.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Result code 0 has the same value as Activity.RESULT_CANCELED, which back() also
                // leaves, though with no data, so the caller tells a real pick apart by the
                // extras.
                Intent intent = new Intent();
                intent.putExtra("name", devices.get(position).getName());
                intent.putExtra("SelectedBDAddress", devices.get(position).getAddress());
                // 打印界面以结果码0接收所选设备
                setResult(0, intent);
                finish();
            }
        });
    }

    public void back(View view) {
        finish();
    }
}
