package com.yolanda.cs10.service.diary;

/**
 * 返回天气类型的接口。
 *
 */
public interface WeatherListener {
    /**
     * 天气返回接口
     *
     * @param position 天气类型
     */
    public void onWeatherPositon(int position);

}
