/*
 * Lets the user pick one or more files through the system picker, which opens as soon as the
 * screen is created and again from the button, and then prints each picked file. Each content URI
 * is resolved to a file path. Image paths with a .jpg, .jpeg or .png suffix go to PrintHelper as a
 * fitted bitmap, .pdf paths go to printPdf with a custom document adapter, and anything else or an
 * unresolved path shows a toast.
 */
package com.jalmeria.shoes2.A25175Activity.Employee;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.print.PrintManager;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.print.PrintHelper;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.shuntong.a25175utils.FilePathUtils;
import com.shuntong.a25175utils.StringUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.jalmeria.shoes2.A25175Adapter.Employee.PrintDocumentAdapter2;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Locale;

public class FilePrintActivity extends BaseActivity {

    /**
     * Shared between printSelectedFile and the multi-select loop and reset to an empty string
     * before each resolution, so a failed lookup is seen as empty instead of the previous file's
     * path.
     */
    String filePath;

    /**
     * The job name is "jobName" followed by num, so each file printed from one multi-select batch
     * gets its own job name; for example, the third item gives "jobName2". The document content is
     * produced by PrintDocumentAdapter2 from the path.
     */
    private void printPdf(String filePath,int num) {
        // Get a PrintManager instance
        PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);

        String jobName = "jobName"+num;
        // Start a print job, passing in a PrintDocumentAdapter implementation
        // to handle the generation of a print document
        PrintDocumentAdapter2 printDocumentAdapter = new PrintDocumentAdapter2(filePath);
        printManager.print(jobName, printDocumentAdapter, null); // Variable jobName is
        // the print job name and variable printAdapter is a PrintDocumentAdapter implementation
    }

    /**
     * 获取到所选的文件并打印
     * @param uri
     */
    private void printSelectedFile(Uri uri) {
        // 注意,intent.getData()得到数据后数据是这样的:content://com.android.providers.media.documents/document/image%3A49280
        // 这时得到的不是真正的图片地址,需要如下程序处理
        filePath = "";
        if (Build.VERSION.SDK_INT  > Build.VERSION_CODES.KITKAT) {
            try {filePath = FilePathUtils.getFilePath(this, uri);
            } catch (Exception e){
                System.out.println(e.toString());
            }
        } else {
            filePath = FilePathUtils.getFilePathLegacy(this, uri);
        }
        if(StringUtils.isEmpty(filePath)) {
            ToastUtils.showToast("该路径暂不支持打印！");
        }else{

            // The suffix is taken from the last dot and lower-cased, so "/docs/Photo.JPG" gives
            // ".jpg" and "/docs/report" with no dot gives "", which falls through to the
            // unsupported toast.
            int dotIndex = filePath.lastIndexOf(".");
            String fileType = dotIndex >= 0 ? filePath.substring(dotIndex).toLowerCase(Locale.ROOT) : "";

            if (fileType.contains(".jpg") || fileType.equals(".jpeg") || fileType.equals(".png")){
                try {
                    PrintHelper photoPrinter = new PrintHelper(this);
                    //设置缩放方式
                    photoPrinter.setScaleMode(PrintHelper.SCALE_MODE_FIT);
                    photoPrinter.printBitmap("print",Uri.fromFile(new File(filePath)));
                } catch (FileNotFoundException e) {
                    System.out.println(e);
                }


            }else if (fileType.contains(".pdf")){
                printPdf(filePath,1);
            }else {
                ToastUtils.showToast("暂不支持打印！");

            }

        }

    }


    public void back(View view) {
        finish();
    }


    /**
     * Opens the same multi-select picker as onCreate with request code 1, so another pick goes
     * through the same result handling.
     */
    @OnClick(R.id.btn)
    public void btn(){

        Intent intent2 = new Intent(Intent.ACTION_GET_CONTENT);
        intent2.setType("*/*");//设置类型，我这里是任意类型，任意后缀的可以这样写。
        intent2.addCategory(Intent.CATEGORY_OPENABLE);
        intent2.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        startActivityForResult(intent2, 1);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == 1) {
                    ClipData clipData = data.getClipData();
                    if (clipData != null) {

                        // Each item repeats printSelectedFile's steps inline; one item failing
                        // only shows a toast and the loop goes on to the next.
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            Uri uri = clipData.getItemAt(i).getUri();
                            // 注意,intent.getData()得到数据后数据是这样的:content://com.android.providers.media.documents/document/image%3A49280
                            // 这时得到的不是真正的图片地址,需要如下程序处理
                            filePath = "";
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                                try {
                                    filePath = FilePathUtils.getFilePath(this, uri);
                                } catch (Exception e) {
                                    System.out.println(e.toString());
                                }
                            } else {
                                filePath = FilePathUtils.getFilePathLegacy(this, uri);
                            }
                            if (StringUtils.isEmpty(filePath)) {
                                ToastUtils.showToast("该路径暂不支持打印！");
                            } else {

                                int dotIndex = filePath.lastIndexOf(".");
                                String fileType = dotIndex >= 0 ? filePath.substring(dotIndex).toLowerCase(Locale.ROOT) : "";

                                if (fileType.contains(".jpg") || fileType.equals(".jpeg") || fileType.equals(".png")) {
                                    try {
                                        PrintHelper photoPrinter = new PrintHelper(this);
                                        //设置缩放方式
                                        photoPrinter.setScaleMode(PrintHelper.SCALE_MODE_FIT);
                                        photoPrinter.printBitmap("print"+i, Uri.fromFile(new File(filePath)));
                                    } catch (FileNotFoundException e) {
                                        System.out.println(e);
                                    }


                                } else if (fileType.contains(".pdf")) {
                                    printPdf(filePath,i);
                                } else {
                                    ToastUtils.showToast("暂不支持打印！");

                                }

                            }
                        }
                    } else {
                        Uri uri = data.getData();
                        printSelectedFile(uri);
                    }


                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_print);
        ButterKnife.bind(this);
        //调出系统的文件管理器
        Intent intent2 = new Intent(Intent.ACTION_GET_CONTENT);
        intent2.setType("*/*");//设置类型，我这里是任意类型，任意后缀的可以这样写。
        intent2.addCategory(Intent.CATEGORY_OPENABLE);
        intent2.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        startActivityForResult(intent2, 1);

    }
}
