/*
 * Runnable that appends one line, the logged object's toString plus a newline, to the file
 * APM_ONLINE. The file lives in a folder named after the app package on external storage. The
 * folder and file are created when absent, and the file is opened read-write with the pointer
 * moved to its end so earlier lines are kept.
 */
package unnamed;

import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

final class LogFileWriteTask implements Runnable {
    final Object logObj; // 日志对象

    LogFileWriteTask(Object obj) {
        logObj = obj; // 写入的日志对象
    }

    @Override
    public void run() {
        RandomAccessFile savedFile = null; // 打开文件对象

        try {
            // 获取包名
            String packageName = AppContextHolder.getContext().getPackageName();
            // 文件路径: 外部存储/包名/APM_ONLINE
            File extStorageDir = Environment.getExternalStorageDirectory();
            // 获取对应应用的目录
            File parentDir = new File(extStorageDir, packageName);
            if (!parentDir.exists()) {
                // mkdir creates only this last level under the external storage root.
                parentDir.mkdir();
            }
            // 获取日志文件
            File debugFile = new File(parentDir, "/APM_ONLINE");
            if (!debugFile.exists()) {
                debugFile.createNewFile();
            }
            savedFile = new RandomAccessFile(debugFile, "rw"); // 打开文件
            // 把文件指针移动到文件尾部
            savedFile.seek(savedFile.length());
            // 转换成字符串
            String objToStr = logObj.toString();
            // getBytes encodes with the platform default charset.
            savedFile.write((objToStr + "\n").getBytes());
        } catch (IOException e) {
            // On an IO failure the stack trace is printed and the line is lost.
            e.printStackTrace();
        } finally {
            // Close runs even after a failed write, and any exception from close is swallowed.
            if (savedFile != null) {
                try {
                    savedFile.close();
                } catch (Exception e) {
                    // ignore
                }
            }
        }
    }
}
