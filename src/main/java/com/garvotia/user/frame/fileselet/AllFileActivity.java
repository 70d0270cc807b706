/*
 * Walks the public Download directory recursively and gathers every regular file into mFiles. It
 * sorts them by last-modified time, newest first, and lists their names. The empty-state view is
 * shown only when nothing was found. Tapping a row wraps that file's name and absolute path in a
 * FileItem, sets it as the result and finishes. The back button finishes without setting a result,
 * so the caller gets RESULT_CANCELED.
 */
package com.garvotia.user.frame.fileselet;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.frame.fileselet.bean.FileItem;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 选择文件：列出外部存储 Download 目录（含子目录）里的文件，最新的在前。
 * 点一个文件就带着它返回：resultCode 200，"file" 里是只有这一项的 ArrayList<FileItem>。
 */
public class AllFileActivity extends AppCompatActivity {

    /**
     * Filled and sorted in onCreate before the adapter is created.
     */
    private final List<File> mFiles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_file);
        ImmersionBar.with(this).init();
        findViewById(R.id.ll_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText("选择文件");

        // The scan runs synchronously on the main thread and finishes before the list is shown.
        addFiles(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS));
        Collections.sort(mFiles, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Comparing b before a gives descending order, newest first; Long.compare avoids
                // the overflow that subtracting timestamps could hit.
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        findViewById(R.id.ll_shujukong).setVisibility(mFiles.isEmpty() ? View.VISIBLE : View.GONE);

        RecyclerView rv_file = findViewById(R.id.rv_file);
        rv_file.setLayoutManager(new LinearLayoutManager(this));
        rv_file.setAdapter(new CommonAdapter<File>(this, R.layout.item_all_file, mFiles) {
            @Override
            public void convert(ViewHolder holder, final File file) {
                holder.setText(R.id.tv_name, file.getName());
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<FileItem> fileItems = new ArrayList<>();
                        fileItems.add(new FileItem(file.getName(), file.getAbsolutePath()));
                        Intent intent = new Intent();
                        intent.putParcelableArrayListExtra("file", fileItems);
                        // 200 is a custom code, not RESULT_OK (-1), so callers must test for 200.
                        setResult(200, intent);
                        finish();
                    }
                });
            }
        });
    }

    private void addFiles(File dir) {
        File[] files = dir.listFiles();
        // listFiles returns null when the path is missing, is not a directory, or cannot be read,
        // for example without storage permission; that directory is then skipped.
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Directories are descended into but not listed themselves; only files reach mFiles.
            if (file.isDirectory()) {
                addFiles(file);
            } else {
                mFiles.add(file);
            }
        }
    }
}
