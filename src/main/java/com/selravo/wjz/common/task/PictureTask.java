/*
 * Prepares a picture off the main thread and compresses it with Luban. Any source file is deleted
 * first, and mode 2 copies through FileStore with key and path. The file at path is then
 * compressed and the uncompressed file removed. The outcome goes out as a Result with event 7 and
 * then to the callback.
 */
package com.selravo.wjz.common.task;

import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.utils.FileStore;
import com.selravo.wjz.utils.StringUtils;

import com.selravo.wjz.task.Task;
import com.selravo.wjz.task.TaskCallback;
import com.selravo.wjz.other.BusEvent;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import top.zibin.luban.Luban;

public class PictureTask implements Task {

    String key;
    String path;
    String sourcePath;
    int mode;
    /**
     * This is the outcome sent with event 7: success with the compressed file's absolute path, or
     * success false with a null path on error or when Luban returns no file.
     */
    public class Result {
        public String path;
        public boolean success;
    }

    private TaskCallback<Task> callback;

    public PictureTask(String key, String path, String sourcePath, int mode) {
        this.key = key;
        this.path = path;
        this.sourcePath = sourcePath;
        this.mode = mode;
    }


    @Override
    public void execute() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (StringUtils.isNotEmpty(sourcePath)) {
                    removeFile(sourcePath);
                }

                // Only mode 2 copies; any other mode compresses the file at path as it is.
                if (mode == 2) {
                    FileStore.getInstance().copyFile(key, path);
                }

                Result result = new Result();

                // The catch covers only errors raised while building the chain. Errors inside it
                // reach the throwable handler, which reports failure and leaves the file at path
                // in place.
                try {
                    // 压缩图片，完成后删除原图
                    Flowable.just(path).observeOn(Schedulers.io())
                            .map(source -> Luban.with(MyApplication.getAppContext()).load(source).get(source))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(file -> {
                                if (file != null) {
                                    result.success = true;
                                    result.path = file.getAbsolutePath();
                                }
                                // The file at path is deleted in this branch whether or not a
                                // compressed file came back.
                                removeFile(path);
                                notifyResult(result);
                            }, throwable -> {
                                result.success = false;
                                notifyResult(result);
                            });
                } catch (Exception e){
                    result.success = false;
                    notifyResult(result);
                }

            }
        }).start();
    }

    private void notifyResult(Result result) {
        EventBus.getDefault().post(new BusEvent(7, result));
        if (callback != null) {
            callback.finish(this);
        }
    }

    private boolean removeFile(String filePath) {
        return FileStore.getInstance().deleteFile(filePath);
    }

    @Override
    public boolean equals(Object o) {
        return getClass() == o.getClass();
    }

    @Override
    public void setCallback(TaskCallback<Task> callback) {
        this.callback = callback;
    }



}
