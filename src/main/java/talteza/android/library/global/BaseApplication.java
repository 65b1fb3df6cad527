/*
 * Installs, at application start, a default handler that saves each uncaught exception to a file
 * and then passes it to the handler that was in place before. Each file sits under files/exception
 * and holds the device info with the stack trace. The file is named after its save time in
 * milliseconds.
 */
package talteza.android.library.global;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;

import talteza.android.library.base.BasicApplication;
import talteza.android.library.function.uncaughtexception.TbExceptionInfo;
import talteza.android.library.utils.LogUtil;
import talteza.android.library.utils.PhoneUtil;

/**
 * 带未捕获异常处理的App：异常连同设备信息保存到files/exception目录，再交给原来的处理器
 */
public class BaseApplication extends BasicApplication {

	@Override
	public void onCreate() {
		super.onCreate();
		// The old handler is captured before being replaced, so the usual crash handling still
		// runs after saving.
		final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable ex) {
				saveException(ex);
				// With no previous handler the exception is only saved.
				if (previous != null) {
					previous.uncaughtException(thread, ex);
				}
			}
		});
	}

	/** 保存异常信息 */
	public void saveException(Throwable ex) {
		StringWriter trace = new StringWriter();
		ex.printStackTrace(new PrintWriter(trace));
		TbExceptionInfo info = PhoneUtil.getDeviceInfo(this);
		info.setErrorMessage(trace.toString());
		info.setErrorTime(new Date());
		info.setSaveTime(new Date());
		File dir = new File(getFilesDir(), "exception");
		// The result is ignored; if the directory can't be made, the write below fails and is
		// logged.
		dir.mkdirs();
		try {
			FileWriter out = new FileWriter(new File(dir, info.getSaveTime().getTime() + ".txt"));
			out.write(info.toString());
			out.close();
		} catch (IOException e) {
			// A failed write is only logged, so saving never throws from inside the crash handler.
			LogUtil.e("保存异常信息失败：" + e);
		}
	}
}
