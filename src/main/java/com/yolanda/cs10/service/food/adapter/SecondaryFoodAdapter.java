/*
 * Lists foods or sports with an image, a name, a calorie line and, for foods, a grade icon, and
 * reports taps to a FoodAddListener. getView inflates or recycles a row and bindView fills it. A
 * type of 2 switches the calorie line from a per-gram unit to a sport-time unit and hides the
 * grade icon.
 */
package com.yolanda.cs10.service.food.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.common.view.CircleImageView;
import com.yolanda.cs10.model.Food;
import com.yolanda.cs10.service.food.FoodApi;
import com.yolanda.cs10.util.ImageUtils2;

import java.util.List;

public class SecondaryFoodAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    FoodAddListener listener;
    List<Food> foods;
    Context context;

    public SecondaryFoodAdapter(Context context, List<Food> foods, ListView listView) {
        this.context = context;
        this.foods = foods;
        // The adapter becomes the ListView's item click handler at construction, so setListener
        // should be called before the user can tap a row.
        listView.setOnItemClickListener(this);
    }

    /**
     * 设置监听器
     */
    public void setListener(FoodAddListener listener) {
        this.listener = listener;
    }

    /**
     * 绑定View数据
     */
    public void bindView(SecondaryViewHolder holder, int position) {
        Food result = foods.get(position);
        holder.nameView.setText(result.name);
        String img = result.imageUrl;
        String kcalUnit = context.getResources().getString(R.string.kcalunit);
        String sport = context.getResources().getString(R.string.sport_time);

        // An empty image URL shows a built-in placeholder; anything else is loaded through
        // ImageUtils2.
        if (img.equals("")) {
            holder.image.setImageResource(R.drawable.food_no_pic);
        } else {
            ImageUtils2.displayImage(img, holder.image);
        }

        String value;
        // Type 2 entries use the sport-time unit and hide the grade icon. All other types show
        // calories per gram and a grade icon chosen by FoodApi.gradeIconRes.
        if (result.type != 2) {
            // For example, a caloriesUnit of 52 and a volumeUnit of 100 give 52, then the kcal
            // unit string, then "/100g".
            value = result.caloriesUnit + kcalUnit + "/" + result.volumeUnit + "g";
            holder.kcalView.setText(value);
            holder.gradeView.setImageResource(FoodApi.gradeIconRes(result.grade));
        } else {
            value = result.caloriesUnit + kcalUnit + "/" + result.volumeUnit + sport;
            holder.kcalView.setText(value);
            holder.gradeView.setVisibility(View.GONE);
        }

        // Both text colours are set on every bind, so a recycled row never keeps a colour from an
        // earlier bind.
        holder.kcalView.setTextColor(Color.parseColor("#666666"));
        holder.nameView.setTextColor(Color.parseColor("#666666"));

        // The plain text set above is replaced by this spannable copy, in which the leading digits
        // of caloriesUnit are drawn red. The span length comes from formatting the same value
        // again, so for 52 it covers exactly the first 2 characters.
        SpannableStringBuilder spannableString = new SpannableStringBuilder(value);
        spannableString.setSpan(new ForegroundColorSpan(Color.RED), 0, ("" + result.caloriesUnit).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.kcalView.setText(spannableString);
    }

    @Override
    public int getCount() {
        return foods.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position rather than the Food; callers index foods themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SecondaryViewHolder holder;
        if (convertView == null) {
            holder = new SecondaryViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.food_secondary_item, parent, false);
            holder.image = (CircleImageView) convertView.findViewById(R.id.foodIv);
            holder.nameView = (TextView) convertView.findViewById(R.id.foodName);
            holder.kcalView = (TextView) convertView.findViewById(R.id.foodkcal_g);
            holder.gradeView = (ImageView) convertView.findViewById(R.id.foodGrade);
            holder.gradeView = (ImageView) convertView.findViewById(R.id.foodGrade);
            holder.layout = convertView.findViewById(R.id.secondFramlayout);
            convertView.setTag(holder);
        } else {
            holder = (SecondaryViewHolder) convertView.getTag();
        }
        bindView(holder, position);
        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Passes the tapped position straight to the listener, which is expected to look it up in
        // its own copy of the foods.
        listener.addFood(position);
    }
}
