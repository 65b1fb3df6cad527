/*
 * Static file helpers for copying, creating, deleting, renaming, reading and writing files. Most
 * I/O errors are caught and printed, and callers see them only as a false, null or empty result.
 * The writers create missing parent directories and overwrite an existing target. The readers size
 * a single buffer from available() and fill it with one read call. delete dispatches to deleteFile
 * or the recursive deleteDirectory, and getFilelength sums sizes across a tree by threading a
 * running total through its recursion.
 */
package com.belvimex.plugin.engine.dao;

import android.content.Context;

import com.belvimex.plugin.ui.base.GlobalApplication;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtil {

	/**
	 * Recurses into subdirectories. Each call creates only its own target level with mkdir, and
	 * deeper levels are made by the recursive calls. Files go through copyFile, so files already
	 * present in the target are kept.
	 */
	public static void copyDir(String source, String to) {
		File f = new File(source);
		if (f.exists()) {
			File t = new File(to);
			if (t.exists() || t.mkdir()) {
				String[] children = f.list();
				if (children.length != 0) {
					for (int i = 0; i < children.length; i++) {
						File child = new File(f.getPath() + File.separator
								+ children[i]);
						if (!child.exists()) {
							// Returns from this whole call, so children later in the listing are
							// not copied.
							return;
						}
						if (child.isDirectory()) {
							copyDir(f.getPath() + File.separator + children[i],
									t.getPath() + File.separator + children[i]);
						} else if (child.isFile()) {
							copyFile(f.getPath() + File.separator + children[i],
									t.getPath() + File.separator + children[i]);
						}
					}
				}
			}
		}

	}

	// 只在目标文件不存在时复制
	public static void copyFile(String source, String to) {
		FileInputStream input = null;
		FileOutputStream output = null;

		File sourceFile = new File(source);
		if (!sourceFile.exists()) {
			return;
		}
		File toFile = new File(to);
		// An existing target is left untouched. If createNewFile reports that the file already
		// exists by then, nothing is copied.
		if (!toFile.exists()) {
			try {
				if (!toFile.createNewFile()) {
					return;
				}
			} catch (IOException e) {
				e.printStackTrace();
				return;
			}

			try {
				input = new FileInputStream(sourceFile);
				output = new FileOutputStream(toFile);
				// Copies in 1024-byte chunks until read returns -1 at end of stream.
				byte[] buf = new byte[1024];
				int bytesRead;
				while ((bytesRead = input.read(buf)) != -1) {
					output.write(buf, 0, bytesRead);
				}
				output.flush();
			} catch (IOException ioex) {
				ioex.printStackTrace();
			} finally {
				IOStreamUtil.close(input);
				IOStreamUtil.close(output);
			}
		}
	}

	/**
	 * If a regular file occupies the path, it is deleted and replaced by a directory. The File is
	 * returned whether or not mkdirs succeeded.
	 */
	public static File createDirIfNotExist(String path) {
		File imageDir = new File(path);
		if (!imageDir.exists()) {
			imageDir.mkdirs();
		} else {
			if (imageDir.isFile()) {
				imageDir.delete();
				imageDir.mkdirs();
			}
		}
		return imageDir;
	}

	public static boolean createParentDirIfNotExist(String path) {
		boolean isSuccess = false;
		if (path != null) {
			File parentFile = new File(path).getParentFile();
			if (parentFile != null) {
				// mkdirs returns false when the directory already exists, so false here does not
				// by itself mean the parent is missing.
				isSuccess = (parentFile.mkdirs());
			}
		}
		return isSuccess;
	}

	/**
	 * Returns false for a null or nonexistent path. A Throwable from the directory branch is
	 * printed, and false is returned.
	 */
	public static boolean delete(String path) {
		boolean isSuccess = false;
		if (path != null) {
			File file = new File(path);
			if (file.exists()) {
				if (file.isFile()) {
					isSuccess = deleteFile(path);
				} else {
					try {
						isSuccess = deleteDirectory(path);
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
			}
		}
		return isSuccess;
	}

	public static boolean deleteDirectory(String sPath) {
		boolean flag = false;
		if (!sPath.endsWith(File.separator)) {
			sPath = sPath + File.separator;
		}
		File dirFile = new File(sPath);
		if (!dirFile.exists() || !dirFile.isDirectory()) {
			return false;
		}
		// Deletes depth-first and stops at the first child that fails. The directory itself is
		// removed only when every child was removed.
		flag = true;
		File[] files = dirFile.listFiles();
		// A null listing is treated as empty, and deletion of the directory itself is still
		// attempted.
		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				if (files[i].isFile()) {
					flag = deleteFile(files[i].getAbsolutePath());
					if (!flag) {
						break;
					}
				} else {
					flag = deleteDirectory(files[i].getAbsolutePath());
					if (!flag) {
						break;
					}
				}
			}
		}
		if (flag) {
			if (dirFile.delete()) {
				return true;
			}
		}
		return false;
	}

	public static boolean deleteFile(String filePath) {
		boolean flag = false;
		File file = new File(filePath);
		// The result is set from the isFile and exists checks; the return value of delete() is not
		// read.
		if (file.isFile() && file.exists()) {
			file.delete();
			flag = true;
		}
		return flag;
	}

	/**
	 * Removes only the regular files directly inside; subdirectories and their contents stay.
	 * Returns true for any non-null argument that is not a regular file, including a path that
	 * does not exist.
	 */
	public static boolean deleteFileOfDirectory(File directory) {
		boolean isSuccess = false;

		try {
			if (directory != null && !directory.isFile()) {
				if (directory.isDirectory()) {
					File[] files = directory.listFiles();
					if (files != null && files.length > 0) {
						for (int i = 0; i < files.length; i++) {
							if (files[i].isFile()) {
								files[i].delete();
							}
						}
					}
				}
				isSuccess = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return isSuccess;
	}

	/**
	 * Copies the stream into outputFile in 5 KB chunks, replacing existing content, and closes the
	 * caller's stream as well. Failures are only printed.
	 */
	public static void displaceFile(InputStream in, File outputFile) {
		BufferedInputStream bis = null;
		BufferedOutputStream bos = null;
		try {
			if (!outputFile.exists()) {
				if (!outputFile.getParentFile().exists()) {
					outputFile.getParentFile().mkdirs();
				}
				outputFile.createNewFile();
			}
			bis = new BufferedInputStream(in);
			bos = new BufferedOutputStream(new FileOutputStream(outputFile));
			byte[] buffer = new byte[5 * 1024];
			int temp = 0;
			while ((temp = bis.read(buffer)) != -1) {
				bos.write(buffer, 0, temp);
			}
			bos.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (bis != null)
					bis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				if (bos != null)
					bos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 打开assets中指定文件的输入流
	 * 
	 * @param in assets中的文件路径
	 * @return
	 * @throws IOException
	 */
	public static InputStream getAssertStream(String in) throws IOException {
		return GlobalApplication.getAppContext().getAssets().open(in);
	}

	/**
	 * The running total is passed down and returned, so a call must start with total 0. Directory
	 * entries add their own length() too: a directory holding 100- and 200-byte files gives 300
	 * plus the directory's length.
	 */
	public static long getFilelength(File file, long total) {
		if (file.isDirectory()) {
			File[] filelist = file.listFiles();
			for (File f : filelist) {
				total = getFilelength(f, total);
			}
		}
		total += file.length();
		return total;
	}

	public static boolean isFileCanRead(File file) {
		return file.exists() && file.isFile() && file.canRead();
	}

	// 文件是否存在
	public static boolean isFileExist(String filepath) {
		return new File(filepath).exists();
	}

	/** 新建目录 */
	public static File makeFileDir(String path) {
		File targetDirectory = new File(path);
		if (!targetDirectory.exists()) {
			targetDirectory.mkdirs();// 创建目录
		}
		return targetDirectory;
	}

	/**
	 * Reads a file from the app's private files area and decodes it with the platform default
	 * charset. Returns null on any failure.
	 */
	public static String readAppFileNotEncrypt(Context context, String fileName) {
		FileInputStream in = null;
		String readContent = null;
		try {
			in = context.getApplicationContext().openFileInput(fileName);
			byte[] buffer = new byte[in.available()];
			in.read(buffer);
			readContent = new String(buffer);
		} catch (Exception e) {
			if (in != null) {
				try {
					in.close();
				} catch (Exception ec) {
					ec.printStackTrace();
				}
			}
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception ec) {
					ec.printStackTrace();
				}
				in = null;
			}
		}
		return readContent;
	}

	/**
	 * Decodes as UTF-8. Returns null when the file is null or missing, or when reading fails.
	 */
	public static String readFromFile(File file) {
		String read = null;
		if (file != null && file.exists()) {
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(file);
				byte[] buffer = new byte[fis.available()];
				fis.read(buffer);
				read = new String(buffer, "UTF-8");
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				IOStreamUtil.close(fis);
			}
		}
		return read;
	}

	// rename directory or rename file
	public static boolean rename(File existFile, File destinationFile) {
		boolean isSuccess = false;
		if (existFile.exists()) {
			if (!destinationFile.exists()) {
				isSuccess = existFile.renameTo(destinationFile);
			} else {
				if (destinationFile.isDirectory()
						&& (destinationFile.listFiles() == null || destinationFile
								.listFiles().length == 0)) {
					isSuccess = existFile.renameTo(destinationFile);
				} else {
					// When the destination is a file or a non-empty directory, nothing is
					// renamed and the source is kept.
				}
			}
		}
		return isSuccess;
	}

	public static boolean writeAppFileNotEncrypt(Context context,
			String filename, String appendContent) {
		FileOutputStream fout = null;
		boolean isSucess = false;
		try {
			// MODE_PRIVATE truncates the file, so earlier content is replaced, not appended to.
			fout = context.getApplicationContext().openFileOutput(filename,
					Context.MODE_PRIVATE);
			fout.write(appendContent.getBytes());
			fout.flush();
			isSucess = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fout != null) {
				try {
					fout.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return isSucess;
	}

	/**
	 * Returns the file's path on success and an empty string when the write fails.
	 */
	public static String writeBinaryToFile(byte[] data, File file) {
		createParentDirIfNotExist(file.getPath());
		if (writeToFile(file, data)) {
			return file.getPath();
		} else {
			return "";
		}
	}

	/**
	 * Encodes with the platform default charset and truncates any existing content. Returns false
	 * for a null file or any exception.
	 */
	public static boolean writeToFile(File file, String data) {
		boolean isSuccess = false;
		FileOutputStream fos = null;
		if (file != null) {
			try {
				if (!file.exists()) {
					if (!file.getParentFile().exists()) {
						file.getParentFile().mkdirs();
					}
					file.createNewFile();
				}
				fos = new FileOutputStream(file);
				fos.write(data.getBytes());
				fos.flush();
				isSuccess = true;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				IOStreamUtil.close(fos);
			}
		}
		return isSuccess;
	}

	/**
	 * Writes the array unchanged, with the same parent-creation and overwrite rules as the String
	 * overload.
	 */
	public static boolean writeToFile(File file, byte[] data) {
		boolean isSuccess = false;
		FileOutputStream fos = null;
		if (file != null) {
			try {
				if (!file.exists()) {
					if (!file.getParentFile().exists()) {
						file.getParentFile().mkdirs();
					}
					file.createNewFile();
				}
				fos = new FileOutputStream(file);
				fos.write(data);
				isSuccess = true;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				IOStreamUtil.close(fos);
			}
		}
		return isSuccess;
	}
}
