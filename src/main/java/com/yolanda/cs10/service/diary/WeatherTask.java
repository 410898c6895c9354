/*
 * Calls the blocking fetchWeatherType in doInBackground and delivers the resulting type to the
 * listener in onPostExecute on the main thread. execute needs two coordinate strings. The listener
 * should be set before the task finishes, or the result is dropped.
 */
package com.yolanda.cs10.service.diary;

import android.os.AsyncTask;

/**
 * 获取网络天气AsnycTask
 *
 */
public class WeatherTask extends AsyncTask<String, Integer, Void> {

    private WeatherListener listener;
    private int weatherType;

    @Override
    protected Void doInBackground(String... strings) {
        // Only the first two arguments are used, and they are passed on in order.
        weatherType = DiaryHelper.fetchWeatherType(new String[]{strings[0], strings[1]});
        return null;
    }

    public void setListener(WeatherListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        if (listener != null) {
            listener.onWeatherPositon(weatherType);
        }
    }
}
