/*
 * Purchase screen with three store images. Each image is bound by ViewInject to a click handler,
 * and each handler opens a fixed shop URL through an implicit ACTION_VIEW intent.
 */
package com.yolanda.cs10.measure.fragemnt;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseFragment;

import net.tsz.afinal.annotation.view.ViewInject;

public class BuyYolandaFragment extends BaseFragment
{
    /**
     * The click attribute names the handler method by string, so renaming a handler needs the
     * matching change here or the tap does nothing.
     */
    @ViewInject(click = "onClickBuyYolandaFromJD", id = R.id.jdIv)
    ImageView jdIv;
    @ViewInject(click = "onClickBuyYolandaFromTaoBao", id = R.id.taobaoIv)
    ImageView taobaoIv;
    @ViewInject(click = "onClickBuyYolandaFromYIHaoDian", id = R.id.yihaodianIv)
    ImageView yihaodianIv;
    @ViewInject(id = R.id.buyView)
    View buyView;

    @Override
    public String getCaption()
    {
        return "购买";
    }

    @Override
    public int getResId()
    {
        return R.layout.activity_buy_yolanda;
    }

    /**
     * Nothing to load: the layout and the injected click handlers are all this screen needs.
     */
    @Override
    protected void initData()
    {

    }

    public void onClickBuyYolandaFromJD(View v)
    {
        startBuy("http://shop-one.example/item.html");
    }

    public void onClickBuyYolandaFromTaoBao(View v)
    {
        startBuy("http://shop-two.example/index.htm");
    }

    public void onClickBuyYolandaFromYIHaoDian(View v)
    {
        startBuy("http://shop-three.example/index.html");
    }

    /**
     * The implicit view intent lets the system pick whichever installed app handles the http URI.
     */
    private void startBuy(String url)
    {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        startActivity(intent);
    }
}
