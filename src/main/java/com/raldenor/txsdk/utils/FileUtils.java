/*
 * Static helpers for an Android SDK that create folders and files, read files and streams into
 * byte arrays, copy single files or whole folder trees from disk or from the app's assets, write
 * strings or bytes to files, and unpack a zip held in assets. The copy and write methods call
 * createFile, and sometimes createDoc, first so that the target's parent folders exist before a
 * stream is opened. The copy methods report back through TxFileReadHandler, passing either the
 * target path or null to onComplete. close() is the shared stream closer, and the class keeps no
 * state.
 */
package com.raldenor.txsdk.utils;

import android.content.Context;
import android.content.res.AssetManager;

import com.raldenor.txsdk.RaldenorSDK;
import com.raldenor.txsdk.res.MyResourceHelper;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 文件读取工具
 *
 */
public class FileUtils {
    /**
     * 递归创建文件夹
     *
     * @param dirPath 文件夹路径
     * @return 创建失败返回null
     */
    public static File createDoc(String dirPath) {
        // Recursion climbs until it reaches a parent that exists, then mkdir creates one level per
        // call on the way back. For "/a/b/c" with only "/a" present, b is made first and then c. A
        // path with no parent makes getParentFile() null, and the resulting exception leads to a
        // null return. The dir is returned even when mkdir reports false, because that result is
        // only logged.
        try {
            File dir = new File(dirPath);
            if (!dir.getParentFile().exists()) {
                File father = dir.getParentFile();
                createDoc(father.getPath());
            }
            if (!dir.exists()) {
                MyLogger.e("创建成功:" + dir.mkdir() + dir.getPath());
            }
            return dir;
        } catch (Exception e) {
            MyLogger.e("创建失败" + e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 创建文件，已存在则直接返回
     *
     * @param path 文件路径
     * @return 创建失败返回null
     */
    public static File createFile(String path) {
        try {
            File file = new File(path);
            // An existing path is returned as it is, whether it is a file or a folder.
            if ( file.exists()) {
                MyLogger.w( "文件已经存在,不需要创建了:" + file.getPath());
                return file;
            }
            // The parent folder must exist before createNewFile. Otherwise that call throws and
            // the method returns null.
            File fileDoc = file.getParentFile();
            if (!fileDoc.exists()) {
                createDoc(fileDoc.getPath());
            }
            // The boolean from createNewFile is only logged. The File is returned either way.
            MyLogger.w( "创建文件成功:" + file.createNewFile() + "|" + file.getPath());
            return file;
        } catch (Exception e) {
            MyLogger.w( "创建文件失败:" + e.getMessage());
            return null;
        }
    }

    /**
     * 关闭IO，第一次关闭出错后不再关闭其余的，最后清空数组
     *
     * @param closeables 要关闭的流
     */
    public static void close(Closeable... closeables) {
        // Only IOException is caught here. Null entries are skipped.
        try {
            for (Closeable obj : closeables) {
                if (null != obj) {
                    obj.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Clearing the slots affects only the array passed in. With inline varargs that array
            // is a new one, so the caller's own variables keep their references.
            for (int i = 0; i < closeables.length; i++) {
                closeables[i] = null;
            }
        }
    }

    /**
     * 读取资源文件
     *
     * @param assetFilePath 资源路径
     * @return 文件内容，出错时返回null
     */
    public static byte[] readFile(String assetFilePath) {
        InputStream is = null;
        // This 1 KB array is the read chunk. After the loop it is replaced by the whole file
        // content.
        byte[] buffer = new byte[1024];
        try {
            is = new FileInputStream(MyResourceHelper.getResAbsPath(assetFilePath));
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            int readLen = 0;
            while (-1 != (readLen = is.read(buffer))) {
                bos.write(buffer, 0, readLen);
            }
            bos.flush();
            buffer = bos.toByteArray();
        } catch (Exception e) {
            MyLogger.i( "读取文件报错");
            buffer = null;
        }finally{
            close(is);
            // Returning from finally hands back whatever buffer holds: the file content, or null
            // after a failed read. Any exception thrown in the try is dropped.
            return buffer;
        }
    }

    /**
     * 递归循环的方式获取文件夹下的所有文件列表
     *
     * @param dir      要遍历的文件夹
     * @param fileList 输出的相对路径列表
     * @param tempName 当前的相对路径前缀
     */
    static public void getSubFiles(File dir,
                                   ArrayList<String> fileList,
                                   String tempName) {
        // A list created here is never handed back. Collected names only reach a caller who passes
        // a list of their own.
        if (null == fileList) {
            fileList = new ArrayList<String>();
        }
        // dir must be an existing folder. For anything else list() returns null and the loop
        // throws.
        String[] list = dir.list();
        for (String fileName : list) {
            // Paths are built relative to the first dir. With tempName "" and a folder "img"
            // holding "a.png", the entry added is "img" + separator + "a.png".
            File file = new File(dir, fileName);
            if (file.isDirectory()) {
                // 如果当前是文件夹，进入递归
                getSubFiles(file, fileList, tempName + file.getName() + File.separator);
            } else {
                // 如果是文件，添加到list列表中
                fileList.add(tempName + file.getName());
            }
        }
    }

    /**
     * 把asset中的from复制到to,要求完整的目录和文件名字
     *
     * @param fromPath asset中的文件路径
     * @param toPath   输出文件路径
     */
    static public void copyOneFileFromAsset(Context context,
                                            String fromPath,
                                            String toPath, TxFileReadHandler handler) {
        AssetManager am = context.getAssets();
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            is = am.open(fromPath);
            File file = FileUtils.createFile(toPath);
            fos = new FileOutputStream(file);
            // available() is only an estimate under the InputStream contract. When it reports the
            // full size, a 10000-byte asset copied in 4096-byte chunks yields "4096/10000",
            // "8192/10000" and then "10000/10000".
            int totalLength = is.available();
            // 1024 << 2 is a 4096-byte chunk.
            byte[] buffer = new byte[1024 << 2];
            int len = 0, totalRead = 0;
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
                totalRead += len;
                if (null != handler) {
                    handler.onProgress(totalRead + "/" + totalLength);
                }
            }
            fos.flush();
        } catch (Exception e) {
            MyLogger.e("复制文件报错" + e);
            toPath = null;
        } finally {
            close(is, fos);
        }
        // onComplete runs whether the copy succeeded or failed, because it sits outside the try. A
        // failed copy reports null instead of the target path.
        if (null != handler) {
            handler.onComplete(toPath);
        }
    }

    /**
     * 把from复制到to,要求完整的目录和文件名字
     *
     * @param fromPath 源文件路径
     * @param toPath   输出文件路径
     */
    static public void copyOneFile(String fromPath,
                                   String toPath, TxFileReadHandler handler) {
        // Unlike the asset copy, no onProgress calls are made. The handler only gets onComplete.
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            is = new FileInputStream(fromPath);
            // If createFile returned null, opening the stream throws. That is caught below and
            // reported as null.
            fos = new FileOutputStream(FileUtils.createFile(toPath));
            byte[] buffer = new byte[1024 << 2];
            int len = 0;
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
            fos.flush();
        } catch (Exception e) {
            MyLogger.e("复制文件报错");
            // A failed copy reports null instead of the target path.
            toPath = null;
        } finally {
            close(is, fos);
        }
        if (null != handler) {
            handler.onComplete(toPath);
        }
    }

    /**
     * 把from复制到to,
     *
     * @param fromPath 源文件夹路径
     * @param toPath   输出文件夹路径
     */
    static public void copyFileFolder(Context context,
                                      String fromPath,
                                      String toPath, TxFileReadHandler handler) {
        // The whole tree is listed first, then each file is copied in turn, in list order and on
        // the calling thread.
        ArrayList<String> fileList = new ArrayList<String>();
        File dirFrom = new File(fromPath);
        FileUtils.getSubFiles(dirFrom, fileList, "");
        File dirTo = new File(toPath);
        String oldFilePath = null;
        // The caller's handler gets one onProgress call per file that copied. Its onComplete is
        // never called by this method.
        for (final String path : fileList) {
            // The same relative path is appended to both roots, so the folder layout is kept.
            // copyOneFile creates the target subfolders.
            oldFilePath = dirFrom.getPath() + File.separator + path;
            final String finalToPath = dirTo.getPath() + File.separator + path;
            FileUtils.copyOneFile(oldFilePath,
                    finalToPath,
                    new TxFileReadHandler() {
                        @Override
                        public void onComplete(Object obj) {
                            // Each finished file is reported to the caller's handler as its target
                            // path. A failed file is not reported.
                            if (null != handler && null != obj) {
                                handler.onProgress(finalToPath);
                            }
                        }

                        @Override
                        public void onProgress(String progress) {
                        }
                    });
        }
    }

    public static void writeFileByString(String path,String info){
        // createFile makes missing parent folders. FileWriter then replaces any existing content
        // rather than appending.
        File f = FileUtils.createFile(path);
        try (FileWriter fw = new FileWriter(f)) {
            fw.write(info);
            fw.flush();
            fw.close();
        }catch (Exception e){
            e.printStackTrace();
            MyLogger.e("写入LOG报错:"+e.getMessage());
        }
    }

    /**
     * 读取输入流到字节数组
     *
     * @param inputStream 输入流
     * @return 读取到的数据，出错时返回null
     */
    public static byte[] readInputStream(InputStream inputStream) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = null;
        try {
            // The stream is read in 4096-byte chunks until read returns -1.
            buffer = new byte[1024 << 2];
            int len = 0;
            // The stream is not closed here; the caller owns it. On a read error null is returned
            // instead of the data.
            while (-1 != (len = inputStream.read(buffer))) {
                bos.write(buffer, 0, len);
            }
            bos.flush();
            buffer = bos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            buffer = null;
        }
        return buffer;
    }

    /**
     * 写文件
     *
     * @param saveDir  完整的保存地址
     * @param fileName 文件名
     * @param data     数据
     */
    public static void writeFile(String saveDir, String fileName, byte[] data) {
        FileOutputStream fos = null;
        FileUtils.createDoc(saveDir);
        // saveDir and fileName are joined with no separator, so saveDir must end with one, as in
        // "/data/x/" + "a.bin".
        File infoFile = FileUtils.createFile(saveDir + fileName);

        try {
            // A null data array throws here and the error is only logged, so no file content is
            // written.
            int len = data.length;
            fos = new FileOutputStream(infoFile);
            fos.write(data, 0, len);
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
            MyLogger.i( "写入文件失败：" + saveDir + "/" + fileName);
        } finally {
            try {
                // fos is still null when the stream never opened. The NullPointerException from
                // this call goes to the second catch, which logs the path message.
                fos.close();
            } catch (IOException e) {
                MyLogger.e( e.toString());
            } catch (Exception e) {
                MyLogger.e( "文件路径错误,找不到输出路径");
            }
        }
    }

    /**
     * @param asset 来自哪里
     * @param to    解压到哪里
     */
    public static void unZip(String asset, String to, boolean isClear) {
        ZipInputStream inZip = null;
        FileOutputStream out = null;
        try {
            File dir = new File(to);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The asset is opened through the Context held by RaldenorSDK.ins().base, not one
            // passed in.
            InputStream inputStream = RaldenorSDK.ins().base.context.getAssets().open(asset);
            inZip = new ZipInputStream(inputStream);
            ZipEntry zipEntry = inZip.getNextEntry();
            File file;
            // 1024 << 10 is a 1 MiB copy buffer shared by every entry.
            byte[] buffer = new byte[1024 << 10];
            while (zipEntry != null) {
                String szName = zipEntry.getName();
                if (zipEntry.isDirectory()) {
                    // Entry names are appended to the target folder as they stand.
                    file = new File(to + File.separator + szName);
                    if (isClear || !file.exists()) {
                        // mkdirs() also creates parent folders that have no entry of their own.
                        file.mkdirs();
                    }
                } else {
                    file = new File(to + File.separator + szName);
                    // With isClear true every file is rewritten. With false, files already on disk
                    // are left untouched and their entry data is skipped.
                    if (isClear || !file.exists()) {
                        // An archive need not hold an entry for each folder.
                        file.getParentFile().mkdirs();
                        file.createNewFile();
                        out = new FileOutputStream(file);
                        int len;
                        // ZipInputStream.read returns data of the current entry only and ends at
                        // that entry's end. This lets each file be copied in turn.
                        while ((len = inZip.read(buffer)) > 0) {
                            out.write(buffer, 0, len);
                        }
                        // Each entry's stream is closed here. The finally block covers one left
                        // open by an error part way through a write.
                        out.close();
                    }
                }
                // getNextEntry moves past any unread data of the current entry, including skipped
                // files.
                zipEntry = inZip.getNextEntry();
            }
            inZip.close();
        } catch (Exception e) {
            MyLogger.e("解压报错" + e);
        } finally {
            close(inZip, out);
        }
    }
}
