/*
 * Keeps measurement history per user and measure type in binary files of fixed 16-byte records, a
 * long time followed by a double value. Reads load a whole file into ChartPoints; save, update and
 * delete change that list in memory and rewrite the whole file, and saveData, updateData and
 * deleteData run these changes off the calling thread through the task classes. scanPoints instead
 * streams records into the attached ChartSeries, which only the two-argument constructor sets. I/O
 * errors are swallowed, so a missing file reads as empty.
 */
package com.yolanda.cs10.service.chart;

import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.model.MeasuredData;
import com.yolanda.cs10.util.DateUtils;
import com.yolanda.cs10.util.FileUtils;
import com.yolanda.cs10.util.ThreadUtils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class ChartStore {

	private long userId;

	private ChartSeries chart;

	public ChartStore(long userId) {
		this.userId = userId;
	}

	public ChartStore(long userId, ChartSeries chart) {
		this.chart = chart;
		this.userId = userId;
	}

	/**
	 * Load all the records of one type and find the index of the record
	 * at the given time (-1 if there is none).
	 */
	private LoadResult loadRecordIndex(MeasureType type, long time) {

		LoadResult result = new LoadResult();
		FileInputStream fileIn;

		List<ChartPoint> points = new LinkedList<ChartPoint>();
		int idx = -1;

		try {
			fileIn = new FileInputStream(getFilePath(userId, type));
			DataInputStream dis = new DataInputStream(fileIn);

			// Each record is 16 bytes (8 for the long, 8 for the double), so the record count is
			// the byte count from available() divided by 16.
			int cnt = dis.available() / 16;
			for (int i = 0; i < cnt; i++) {
				long t = dis.readLong();
				double v = dis.readDouble();
				ChartPoint point = new ChartPoint(v, t);
				points.add(point);

				// If the time appears more than once, the last match wins.
				if (time == t) {
					idx = i;
				}
			}

			dis.close();

		} catch (IOException e) {
		}

		result.points = points;
		result.index = idx;
		return result;
	}

	public static String getFilePath(long userId, MeasureType type) {
		StringBuilder sb = new StringBuilder(50);
		sb.append(BaseApp.getInstance().getFilesDir());
		sb.append("/");
		sb.append(userId);
		sb.append("/");

		// Because the user directory is created here, every caller, deleteUserData included,
		// creates it as a side effect.
		ensureDirectory(sb.toString());

		sb.append(type.getKey());
		sb.append(".dat");

		return sb.toString();
	}

	private List<ChartPoint> readPoints(MeasureType type, boolean useList) {
		List<ChartPoint> points;
		if (useList) {
			points = new ArrayList<ChartPoint>();
		} else {
			points = new LinkedList<ChartPoint>();
		}
		FileInputStream fileIn;
		try {
			fileIn = new FileInputStream(getFilePath(userId, type));

			DataInputStream in = new DataInputStream(fileIn);

			int cnt = in.available() / 16;
			for (int i = 0; i < cnt; i++) {
				long t = in.readLong();
				double v = in.readDouble();
				ChartPoint point = new ChartPoint(v, t);
				points.add(point);
			}

			in.close();

		} catch (IOException e) {
		}
		return points;
	}

	public static void deleteUserData(long userId) {
		String path = getFilePath(userId, MeasureType.WEIGHT);
		FileUtils.deleteFile(path);
		path = getFilePath(userId, MeasureType.BODYFAT);
		FileUtils.deleteFile(path);
		path = getFilePath(userId, MeasureType.BMI);
		FileUtils.deleteFile(path);
	}

	final void updateRecord(MeasureType type, long time, double val) {

		ChartPoint point = new ChartPoint(val, time);
		LoadResult result = loadRecordIndex(type, time);

		// An absent time changes nothing; no record is added.
		if (result.index >= 0) {
			List<ChartPoint> points = result.points;
			points.set(result.index, point);
			writeRecords(type, points);
		}
	}

	/**
	 * 递归删除文件夹下的所有文件（跳过 diary）
	 */
	private static void deleteRecursively(File file) {
		// A file or folder named diary is left alone, together with everything under it.
		if (file.getName().equals("diary")) {
			return;
		}
		File[] files = file.listFiles();
		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				// Subfolders are emptied first because File.delete fails on a non-empty directory;
				// the starting folder itself is kept.
				if (files[i].isDirectory()) {
					deleteRecursively(files[i]);
				}

				files[i].delete();
			}
		}
	}

	public static void deleteAll() {
		deleteRecursively(BaseApp.getInstance().getFilesDir());
	}

	final void deleteRecord(MeasureType type, long time) {
		LoadResult result = loadRecordIndex(type, time);
		if (result.index >= 0) {
			List<ChartPoint> points = result.points;
			points.remove(result.index);
			writeRecords(type, points);
		}
	}

	final void saveRecord(MeasureType type, long time, double val) {
		ChartPoint point = new ChartPoint(val, time);
		List<ChartPoint> points = getPoints(type);

		// New records go to the front, so the file stays newest-first while saves arrive in time
		// order; a save with the same time as the current head replaces it instead, so two
		// weighings on one day keep only the later value.
		if (points.size() > 0 && points.get(0).date.getTime() == time) {
			points.set(0, point);
		} else {
			points.add(0, point);
		}

		writeRecords(type, points);
	}

	public static void ensureDirectory(String path) {
		File file = new File(path);
		if (!file.exists()) {
			file.mkdirs();
		}
	}

	public FileOutputStream openOutput(String path) throws IOException {
		File f = new File(path);
		if (!f.exists()) {
			f.createNewFile();
		}
		return new FileOutputStream(f);
	}

	public String getLatestWeightDate() {
		FileInputStream fileIn;
		try {
			fileIn = new FileInputStream(getFilePath(userId, MeasureType.WEIGHT));
			DataInputStream dis = new DataInputStream(fileIn);
			try {
				// Reads only the first record, the head written by saveRecord; an empty file
				// throws EOFException and yields null.
				long t = dis.readLong();
				return DateUtils.formatDay(new Date(t));
			} finally {
				dis.close();
			}
		} catch (IOException e) {
		}

		return null;
	}

	public List<ChartPoint> getPoints(MeasureType type) {
		return readPoints(type, true);
	}

	public void saveData(MeasuredData data) {
		String weightDate = getLatestWeightDate();
		// Nothing is saved unless the weight file already holds at least one readable record.
		if (weightDate != null) {
			// Times are cut to the start of the day, so all records of one day share one key,
			// which the replace and match steps compare.
			long time = DateUtils.startOfDay(data.getDate()).getTime();
			
			ThreadUtils.runOnBackgroundThread(new SaveRecordTask(this, time, data));
		}
	}

	/**
	 * Write all the points of one type to its data file.
	 * @param type Type of the measure
	 * @param points List of all the measure points
	 */

	public void writeRecords(MeasureType type, List<ChartPoint> points) {
		String path = getFilePath(userId, type);
		try {
			if (points != null) {
				// FileOutputStream truncates the file, so the list replaces the whole previous
				// contents.
				FileOutputStream fos = openOutput(path);
				DataOutputStream out = new DataOutputStream(fos);
				for (ChartPoint pt : points) {
					out.writeLong(pt.date.getTime());
					out.writeDouble(pt.value);
				}

				out.close();
			}
		} catch (Exception e) {
		}
	}

	public void deleteData(MeasuredData data) {
		long time = DateUtils.startOfDay(data.getDate()).getTime();
		new Thread(new DeleteRecordTask(this, time, data)).start();
	}

	public void scanPoints(MeasureType type) {
		FileInputStream fileIn;
		try {
			fileIn = new FileInputStream(getFilePath(userId, type));

			DataInputStream in = new DataInputStream(fileIn);

			int cnt = in.available() / 16;
			for (int i = 0; i < cnt; i++) { // 一次读取一个long和double
				long t = in.readLong();
				double v = in.readDouble();
				ChartPoint point = new ChartPoint(v, t);
				// Returning false from accept stops the scan early; later records are not read.
				if (!chart.accept(point))
					break;
			}

			in.close();

		} catch (IOException e) {
		}

	}

	public void updateData(MeasuredData data) {
		long time = DateUtils.startOfDay(data.getDate()).getTime();
		new Thread(new UpdateRecordTask(this, time, data)).start();
	}

}
