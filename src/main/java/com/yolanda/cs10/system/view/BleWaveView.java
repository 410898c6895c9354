/*
 * Draws a square view with expanding wave rings around a centre bitmap, and places each discovered
 * BLE device as an icon with its name. A weaker signal puts the device farther from the centre.
 * addBleDevice works out a free position on the calling thread and hands the device to the main
 * thread through a posted task. The other update and stop calls are posted to the main thread the
 * same way. Placement depends on myWidth and maxRadius, which onMeasure sets, so the view must be
 * measured before any device is added. Lifting a finger inside a device's rectangle reports that
 * device to the listener.
 */
package com.yolanda.cs10.system.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.yolanda.cs10.R;
import com.yolanda.cs10.util.DensityUtil;
import com.yolanda.cs10.util.ThreadUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public class BleWaveView extends View {

	/**
	 * These are RSSI magnitudes: a reading of -60 or stronger sits at the innermost position, and
	 * -90 or weaker sits at the outer edge.
	 */
	public static final int MAX_RSSI = 90;
	public static final int MIN_RSSI = 60;
	
	public static final float STEP_WIDTH = DensityUtil.dip2px(2f);							// 波纹的渐变宽度
	public static final float ANNULAR_WIDTH = DensityUtil.dip2px(30f);						// 波纹的宽度
	
	public interface DeviceClickListener{
		public void onDeviceClick(BleDevice bleDevice);
	}
	
	public class BleDevice{
		/**
		 * Centre of the icon, in view coordinates.
		 */
		float x, y;
		/** 距离中心点的位置 */
		float distance;
		/** 设备图标及名字所占的范围 */
		RectF rect;
		public String mac;
		public boolean isBind;
		public int webStatus;
		public int deviceCode;
		String name;
		/** 是否已经测量成功 */
		public boolean readSuccess;
		/** 设备类型 */
		public int type;
		/** 设备具体型号 */
		public int realType;
	}
	
	public BleWaveView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setAntiAlias(true);
		paint.setTextSize(DensityUtil.sp2px(15f));
	}
	
	/**
	 * This flag stops startScan from launching a second wave thread, and it is cleared when the
	 * view is detached.
	 */
	boolean scanning;
	/**
	 * Alpha lost per STEP_WIDTH of ring growth, chosen so that the full 255 is spent over the span
	 * from minRadius to maxRadius.
	 */
	float stepAlpha;
	float myWidth;
	float maxRadius;
	float minRadius;
	Bitmap centerBmp;
	Bitmap scaleBmp;
	LinkedList<WaveCircle> circles = new LinkedList<WaveCircle>();
	List<BleDevice> devices = new ArrayList<BleDevice>();
	int waveColor;
	/**
	 * These hold the red, green and blue parts of waveColor.
	 */
	int r;
	int b;
	int g;
	Paint paint = new Paint();
	DeviceClickListener deviceClickListener;

	{
		centerBmp = BitmapFactory.decodeResource(getResources(), R.drawable.bind_device_bg_center);
		scaleBmp = BitmapFactory.decodeResource(getResources(), R.drawable.bind_device_scan_scale);
		waveColor = Color.parseColor("#105CAD");
		r = Color.red(waveColor);
		g = Color.green(waveColor);
		b = Color.blue(waveColor);
		// A ring is stroked centred on its radius, so this value makes the innermost ring's outer
		// edge meet the centre bitmap's edge.
		minRadius = centerBmp.getWidth() / 2 - ANNULAR_WIDTH / 2f;
	}
	
	/**
	 * 增加一个蓝牙设备
	 * @param mac 蓝牙地址
	 * @param name 蓝牙名字
	 * @param rssi 信号强度，用于计算与中心的距离
	 * @param type 设备类型
	 * @param realType 具体型号
	 * @param isBinded 是否是绑定过的设备
	 * @return 已存在同样mac的设备时返回false
	 */
	public boolean addBleDevice(final String mac, String name, int rssi,int type,int realType ,int DeviceCode ,final boolean isBinded){
		// A duplicate MAC returns false and changes nothing.
		if (hasMac(mac) != null) {
			return false;
		}
		float sign = 1;
		// The closest allowed centre is the inner ring's outer edge plus half an icon, so an icon
		// never overlaps the centre ring.
		float curDistance = minRadius + ANNULAR_WIDTH / 2f + scaleBmp.getWidth() / 2;
		BleDevice device = new BleDevice();
		device.isBind = isBinded;
		device.mac = mac;
		device.name = name;
		device.type = type;
		device.realType = realType;
		device.deviceCode = DeviceCode;
		// The RSSI is negated, clamped to 60..90 and shifted to 0..30. For example, -75 becomes
		// 75, then 15, giving 0.5, so the device sits halfway out.
		rssi = -rssi;
		if (rssi < MIN_RSSI) {
			rssi = (int) MIN_RSSI;
		}
		if (rssi > MAX_RSSI) {
			rssi = (int) MAX_RSSI;
		}
		rssi -= MIN_RSSI;
		float realDistance = (float) rssi / (MAX_RSSI - MIN_RSSI);
		device.distance = curDistance + realDistance * (maxRadius - curDistance - scaleBmp.getWidth() / 2);
		Random r = new Random();
		// x is random within the radius and y completes the circle, so the point lies at exactly
		// `distance`; the random signs pick a quadrant, and sign is always 1.
		float x = (float) (r.nextDouble() * device.distance * sign);
		float y = (float) Math.sqrt(device.distance * device.distance - x * x);
		boolean xBool = r.nextBoolean();
		if (xBool) {
			x *= sign;
		} else {
			x *= -sign;
		}
		boolean yBool = r.nextBoolean();
		if (yBool) {
			y *= sign;
		} else {
			y *= -sign;
		}
		// Up to four mirror positions are tried: the original, then x flipped, then both flipped,
		// then only y flipped. If all four overlap, the device keeps the last one.
		for (int i = 0; !location(device, x, y); i++) {
			if (i == 3) {
				break;
			}
			switch (i) {
				case 0:
					x = -x;
					break;
				case 1:
					y = -y;
					break;
				case 2:
					x = -x;
					break;
				default:
					break;
			}
		}
		// Only the finished device goes to the main thread; the overlap check above read `devices`
		// on the caller's thread.
		ThreadUtils.runOnMainThread(new AddDeviceTask(this, device));
		return true;
	}

	/**
	 * 绑定成功的回调
	 */
	public void bindSuccess(String deviceCode) {
		ThreadUtils.runOnMainThread(new BindTask(this, deviceCode));
	}
	
	/** 返回已经存在同样mac的Device */
	BleDevice hasMac(String mac){
		BleDevice device = null;
		for (int i = 0; i < devices.size(); i++) {
			if (devices.get(i).mac.equals(mac)) {
				device = devices.get(i);
				break;
			}
		}
		return device;
	}
	
	/** 
	 * 为设备添加一个位置，要看是否能放下
	 * @return 为true，说明可以放下 
	 */
	boolean location(BleDevice device, float x, float y){
		// x y 都是相对中心的，要变成相对左上角
		device.x = myWidth / 2 + x;
		device.y = myWidth /2 + y;
		// Clamping keeps the icon from crossing the left and top edges.
		if (device.x < scaleBmp.getWidth() / 2) {
			device.x = scaleBmp.getWidth() / 2;
		}
		if (device.y < scaleBmp.getHeight() / 2) {
			device.y = scaleBmp.getHeight() / 2;
		}
		RectF rect = new RectF();
		rect.left = device.x - scaleBmp.getWidth() / 2;
		rect.right = rect.left + scaleBmp.getWidth();
		rect.top = device.y - scaleBmp.getHeight() / 2;
		rect.bottom = rect.top + scaleBmp.getHeight() + paint.getTextSize();
		device.rect = rect;
		// Overlapping any existing device's rectangle rejects this position, although device.rect
		// is already overwritten.
		for (int i = 0; i < devices.size(); i++) {
			if (RectF.intersects(devices.get(i).rect, rect)) {
				return false;
			}
		}
		return true;
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		scanning = false;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(ANNULAR_WIDTH);
		// Each circle is drawn with its own colour and radius around the view's centre.
		for (WaveCircle c : circles) {
			DensityUtil.drawArc(canvas, paint, myWidth / 2, myWidth / 2, c.color, c.radius, 0f, 360f);
		}
		paint.setAlpha(255);
		canvas.drawBitmap(centerBmp, (myWidth - centerBmp.getWidth()) / 2, (myWidth - centerBmp.getHeight()) / 2, paint);
		
		// 绘制设备
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setStyle(Paint.Style.FILL);
		Paint.FontMetrics fontMetrics = paint.getFontMetrics();
		for (int i = 0; i < devices.size(); i++) {
			BleDevice device = devices.get(i);
			canvas.drawBitmap(scaleBmp, device.x - scaleBmp.getWidth() / 2, device.y - scaleBmp.getHeight() / 2, paint);
			if (!device.isBind) {
				paint.setColor(Color.WHITE);
			} else {
				paint.setColor(Color.GREEN);
			}
			// Ascent is negative, so subtracting it puts the top of the text at the icon's bottom
			// edge.
			canvas.drawText(device.name, device.x, device.y + scaleBmp.getHeight() / 2 - fontMetrics.ascent, paint);
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		myWidth = w;
		// Keeps the outermost ring's whole stroke inside the view.
		maxRadius = w / 2 - ANNULAR_WIDTH / 2f;
		stepAlpha = 255 * STEP_WIDTH / (maxRadius - minRadius);
		// Height is forced to equal width, so the view is always square.
		int h = w;
        setMeasuredDimension(w, h);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Consuming DOWN makes sure this view receives the matching UP.
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			for (int i = 0; i < devices.size(); i++) {
				// Only UP counts as a tap, and only the first device hit is reported; a listener
				// must be set before a tap lands on a device.
				if (event.getAction() == MotionEvent.ACTION_UP && devices.get(i).rect.contains(event.getX(), event.getY())) {
					deviceClickListener.onDeviceClick(devices.get(i));
					break;
				}
			}
			break;
		}
		return super.onTouchEvent(event);
	}
	
	public void setDeviceClickListener(DeviceClickListener deviceClickListener) {
		this.deviceClickListener = deviceClickListener;
	}

	public void setRealType(final String mac, final int realType) {
		ThreadUtils.runOnMainThread(new ReadResultTask(this, mac, realType));
		
	}

	/**
	 * 设置设备服务器状态
	 */
	public void setWebStatus(final String deviceCode, final int status) {
		ThreadUtils.runOnMainThread(new WebStatusTask(this, deviceCode, status));
	}

	public void setWebScaleType(String mac, int scaleType) {
		ThreadUtils.runOnMainThread(new SetTypeTask(this, mac, scaleType));
		
	}

	public void startScan(){
		if (!scanning) {
			scanning = true;
			new WaveThread(this).start();
		}
	}
	
	public void stopScan(){
		// Clearing is posted so it runs on the main thread whatever thread calls this.
		ThreadUtils.runOnMainThread(new ClearScanTask(this));
	}
	
}
