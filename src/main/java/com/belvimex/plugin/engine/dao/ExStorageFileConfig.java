/*
 * Picks a storage root and checks that it is usable, then reports one of three status codes.
 * initFileSystemDir uses external storage when it is mounted and otherwise the app's internal
 * files directory. If the root has less than MAX_LEFT_FILE_SIZE megabytes free it returns
 * SDCARD_SPACE_TOO_LESS and leaves both directory fields null. Otherwise it sets STORAGE_DIR and
 * SDCARDAPP_DIR and round-trips a probe file through isCanReadAndWrite. STORAGE_BASE_NAME is read
 * during that call, so it is to be set first. getApplicationDataSize reads SDCARDAPP_DIR and so
 * depends on a run that got past the space check.
 */
package com.belvimex.plugin.engine.dao;

import android.os.Environment;
import android.os.StatFs;

import com.belvimex.plugin.ui.base.GlobalApplication;

import java.io.File;
import java.io.FileInputStream;

/**
 * 配置文件统一配置
 * @pemission <uses-permission android:name="android.permission.WRITE_EXTERNAL_STORAGE" />
 * 
 */
public class ExStorageFileConfig {
	/**
	 * sd卡异常
	 */
	public static final int SDCARD_EXCEPTION = 1;
	/**
	 * sd卡剩余空间不足
	 */
	public static final int SDCARD_SPACE_TOO_LESS = 0;
	/**
	 * sd卡正常
	 */
	public static final int SDCARD_NORMAL = 2;
	/**
	 * Both stay null until initFileSystemDir passes the free-space check; SDCARDAPP_DIR is
	 * STORAGE_DIR, a separator, then STORAGE_BASE_NAME.
	 */
	private static String STORAGE_DIR = null;
	private static String SDCARDAPP_DIR = null;
	public final static String START_THEME_NAME = "stheme";

	/**
	 * 临时存储路径
	 */
	public static String TEMP_IMAGE_SDCARDAPP_DIR;
	/**
	 * asset文件夹中的批量文件名
	 */
	public static String ASSERT_APP_NAME;
	//本地存储目录
	public static String STORAGE_BASE_NAME;

	/**
	 * Free megabytes measured by the last initFileSystemDir call.
	 */
	private static int systemLeftSpace;
	// 系统最少需要剩余的容量 单位兆
	private static int MAX_LEFT_FILE_SIZE = 20;

	/**
	 * Stores the argument as given; no path is checked or created.
	 */
	public static void setTempImageSdcardappDir( String currentActivityClassName )
	{
		TEMP_IMAGE_SDCARDAPP_DIR = currentActivityClassName;
	}

	/**
	 * 获取应用数据存放路径 int 兆
	 */
	public static int getApplicationDataSize()
	{
		File file = new File( SDCARDAPP_DIR );
		if ( !file.exists() )
		{
			return 0;
		}
		else
		{
			long total = 0;
			total = FileUtil.getFilelength( file, total );
			// Bytes come from FileUtil.getFilelength and are truncated to whole megabytes, e.g.
			// 52,428,800 bytes gives 50 and 1,572,863 bytes gives 1.
			return ( int ) total / 1024 / 1024;
		}
	}

	public static String getAssertAppName()
	{
		return ASSERT_APP_NAME;
	}

	public static int getFileAvailableSize( File path )
	{
		StatFs stat = new StatFs( path.getPath() );
		// The block size and count are taken as doubles so their product is not computed in int;
		// e.g. 4096 × 5120 = 20,971,520 bytes gives 20 MB.
		double blockSize = stat.getBlockSize();
		double availableBlocks = stat.getAvailableBlocks();
		int leftSpace = ( int ) ( ( blockSize * availableBlocks ) / ( 1024 * 1024 ) );

		return leftSpace;
	}

	private static long getFileSize( File f ) throws Exception
	{
		long size = 0;
		try
		{
			if ( f.exists() )
			{
				FileInputStream fis = null;
				fis = new FileInputStream( f );
				// available() is used as the file length here, and the stream is closed after
				// it is read.
				try
				{
					size = fis.available();
				}
				finally
				{
					fis.close();
				}
			}
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}

		return size;
	}

	/**
	 * Walks the tree depth-first, adding getFileSize for files and recursing into directories; an
	 * exception stops the walk and the sum so far is returned.
	 */
	private static long getFileSizes( File f ) throws Exception
	{
		long size = 0;
		try
		{
			File flist[] = f.listFiles();
			for ( int i = 0; i < flist.length; i++ )
			{
				if ( flist[ i ].isDirectory() )
				{
					size = size + getFileSizes( flist[ i ] );
				}
				else
				{
					size = size + getFileSize( flist[ i ] );
				}
			}
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}
		return size;
	}

	public static long getFileSizesByM( File file ) throws Exception
	{
		long size = 0;
		try
		{
			// Whole megabytes, truncated; an unreadable tree yields the partial sum.
			size = getFileSizes( file ) / 1024 / 1024;
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}

		return size;
	}

	public static String getSDCARDAPP_DIR()
	{
		return SDCARDAPP_DIR;
	}

	public static String getSTORAGE_DIR()
	{
		return STORAGE_DIR;
	}

	public static String getStartThemeName()
	{
		return START_THEME_NAME;
	}

	public static String getStorageBaseName()
	{
		return STORAGE_BASE_NAME;
	}

	public static String getTempImageSdcardappDir()
	{
		return TEMP_IMAGE_SDCARDAPP_DIR;
	}

	public static int initFileSystemDir()
	{
		int sdcardAvailable = 0;
		File sdcardFileDir = null;
		// External storage is used only in the MEDIA_MOUNTED state; any other state falls back to
		// the app's private files directory.
		if ( Environment.getExternalStorageState().equals( Environment.MEDIA_MOUNTED ) )
		{
			sdcardFileDir = Environment.getExternalStorageDirectory();
		}
		else
		{
			sdcardFileDir = GlobalApplication.getAppContext().getFilesDir();
		}
		systemLeftSpace = getFileAvailableSize( sdcardFileDir );
		// With the 20 MB minimum, 19 free megabytes returns SDCARD_SPACE_TOO_LESS and skips the
		// directory setup below.
		if ( systemLeftSpace < MAX_LEFT_FILE_SIZE )
		{
			sdcardAvailable = SDCARD_SPACE_TOO_LESS;
		}
		else
		{
			STORAGE_DIR = sdcardFileDir.getPath();

			SDCARDAPP_DIR = STORAGE_DIR + File.separator + STORAGE_BASE_NAME;

			// Probe file inside the app directory; isCanReadAndWrite writes it and removes it
			// again.
			final String path = SDCARDAPP_DIR + File.separator + "testReadWriteText";
			if ( !ExStorageFileConfig.isCanReadAndWrite( path ) )
			{
				sdcardAvailable = SDCARD_EXCEPTION;
			}
			else
			{
				sdcardAvailable = SDCARD_NORMAL;
			}
		}
		return sdcardAvailable;
	}

	/**
	 * 测试能否读写
	 * */
	public static boolean isCanReadAndWrite( String path )
	{
		// Any leftover at the path is removed first, so a stale file cannot make the read-back
		// match; the probe is deleted again after the comparison. The result is true only when the
		// text read back equals the text written.
		FileUtil.delete( path );
		File file = new File( path );
		String testText = "testReadAndWrite";

		FileUtil.writeToFile( file, testText );
		String result = FileUtil.readFromFile( file );
		boolean flag = testText.equals( result );

		FileUtil.delete( path );
		return flag;
	}
}
