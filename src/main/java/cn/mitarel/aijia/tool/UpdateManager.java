/*
 * Compares a server version number with the installed versionCode and, when the server's is
 * larger, leads the user through a notice dialog, a progress dialog and an xUtils download, then
 * hands the file to the package installer. checkUpdate is the only entry point, and each step
 * starts the next: the positive button opens showDownloadDialog, which calls downloadApk, whose
 * onSuccess calls installApk. mProgress, mDownloadDialog and download are set during this chain
 * and then read by the download callbacks and the cancel button.
 */
package cn.mitarel.aijia.tool;

import java.io.File;

import org.xutils.x;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;
import cn.mitarel.aijia.R;

/**
 * 版本更新：服务器的版本号大于已安装的版本号（versionCode）时提示更新，下载安装包后打开安装
 */
public class UpdateManager {

	private Context mContext;
	/**
	 * Parsed as an int after trimming, in isUpdate.
	 */
	private String version; // 服务器上的版本号
	private String name; // 安装包文件名
	private String url; // 下载地址
	private ProgressBar mProgress;
	private Dialog mDownloadDialog;
	/**
	 * Handle returned by x.http().get; the cancel button uses it to stop the transfer.
	 */
	private Callback.Cancelable download;

	public UpdateManager(Context context, String version, String name, String url) {
		this.mContext = context;
		this.version = version;
		this.name = name;
		this.url = url;
	}

	/**
	 * 检查更新
	 */
	public void checkUpdate() {
		if (isUpdate()) {
			showNoticeDialog();
		} else {
			// Uses the application context from x.app(), so the toast does not depend on mContext.
			Toast.makeText(x.app(), R.string.soft_update_no, Toast.LENGTH_SHORT).show();
		}
	}

	private boolean isUpdate() {
		// If the package lookup fails, versionCode stays 0, so any positive server version counts
		// as newer.
		int versionCode = 0;
		try {
			versionCode = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// A version that is not numeric throws NumberFormatException out of checkUpdate. Example:
		// " 12 " trims to 12, and with 11 installed the result is true.
		return Integer.parseInt(version.trim()) > versionCode;
	}

	//提示有新版本
	private void showNoticeDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle(R.string.soft_update_title);
		builder.setMessage(R.string.soft_update_info);
		builder.setPositiveButton(R.string.soft_update_updatebtn, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				showDownloadDialog();
			}
		});
		builder.setNegativeButton(R.string.soft_update_later, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	//下载进度
	private void showDownloadDialog() {
		// Inflated without a parent; setView below attaches it to the dialog.
		View v = LayoutInflater.from(mContext).inflate(R.layout.softupdate_progress, null);
		mProgress = (ProgressBar) v.findViewById(R.id.update_progress);
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle(R.string.soft_updating);
		builder.setView(v);
		builder.setNegativeButton(R.string.soft_update_cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// download is assigned in downloadApk, which runs right after the dialog is shown,
				// so it is set before the user can tap cancel.
				download.cancel();
			}
		});
		mDownloadDialog = builder.create();
		mDownloadDialog.show();
		// The dialog and mProgress must exist before the download starts, because the callbacks
		// use both of them.
		downloadApk();
	}

	private void downloadApk() {
		RequestParams params = new RequestParams(url);
		// The file is written to the download folder of external storage under the given name, and
		// onSuccess receives the File at that path.
		params.setSaveFilePath(Environment.getExternalStorageDirectory().getPath() + "/download/" + name);
		download = x.http().get(params, new Callback.ProgressCallback<File>() {

			@Override
			public void onWaiting() {
			}

			@Override
			public void onStarted() {
			}

			@Override
			public void onLoading(long total, long current, boolean isDownloading) {
				// When the total size is unknown (0 or less), the update is skipped to avoid
				// dividing by zero. The multiply happens before the divide, in long: 300 of 1200
				// gives 30000 / 1200 = 25.
				if (total > 0) {
					mProgress.setProgress((int) (current * 100 / total));
				}
			}

			@Override
			public void onSuccess(File result) {
				mDownloadDialog.dismiss();
				installApk(result);
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				mDownloadDialog.dismiss();
				Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onCancelled(CancelledException cex) {
			}

			@Override
			public void onFinished() {
			}
		});
	}

	//打开安装
	private void installApk(File apk) {
		Intent i = new Intent(Intent.ACTION_VIEW);
		// The package-archive MIME type routes the intent to the system installer.
		i.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		// NEW_TASK lets the intent start even when mContext is not an Activity.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(i);
	}
}
