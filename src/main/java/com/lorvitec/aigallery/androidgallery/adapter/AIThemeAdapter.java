/*
 * Shows theme color swatches in a RecyclerView, with at most one theme marked selected after a
 * tap. Each row shows the theme's color image and a check mark when the model's selected flag is
 * set. A tap toggles that flag, clears it on every other theme and rebinds all rows through
 * notifyDataSetChanged.
 */
package com.lorvitec.aigallery.androidgallery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvitec.aigallery.R;
import com.lorvitec.aigallery.androidgallery.model.AIThemeModel;

import java.util.ArrayList;

public class AIThemeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ArrayList<AIThemeModel> themes = new ArrayList<>();
    public Context context;

    public AIThemeAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        ArrayList<AIThemeModel> arrayList = this.themes;
        // A themes field set to null counts as an empty list.
        if (arrayList == null) {
            return 0;
        }
        return arrayList.size();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int i) {
        // Each position is its own view type, so a holder is only ever recycled for the same
        // position.
        return i;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int i) {
        final AIThemeModel aIThemeModel = this.themes.get(i);
        if (viewHolder instanceof ThemeViewHolder)
        {
            final ThemeViewHolder themeViewHolder = (ThemeViewHolder) viewHolder;
            themeViewHolder.packivColor.setImageResource(aIThemeModel.getThemeColor());
            if (aIThemeModel.isSelected())
            {
                themeViewHolder.packivSelection.setImageResource(R.drawable.packic_check);
            }
            else
            {
                // Resource 0 removes the check image, so a recycled view never keeps a stale
                // check.
                themeViewHolder.packivSelection.setImageResource(0);
            }
            themeViewHolder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.bounce));
                    // The clicked model's flag flips, so tapping the selected theme again leaves
                    // no theme selected.
                    aIThemeModel.setSelected(!aIThemeModel.isSelected());
                    if (aIThemeModel.isSelected())
                    {
                        ((ThemeViewHolder) viewHolder).packivSelection.setImageResource(R.drawable.packic_check);
                    }
                    else
                    {
                        ((ThemeViewHolder) viewHolder).packivSelection.setImageResource(0);
                    }
                    // Keep only the clicked theme selected
                    AIThemeAdapter themeAdapter = AIThemeAdapter.this;
                    // Example: with three themes and theme 0 selected, tapping theme 2 sets it,
                    // then the loop clears themes 0 and 1. If the holder has no adapter position,
                    // getAdapterPosition returns -1 and the loop clears every theme, the clicked
                    // one included.
                    int f2 = viewHolder.getAdapterPosition();
                    int i = 0;
                    while (i < themeAdapter.themes.size())
                    {
                        if (i !=f2)
                        {
                            themeAdapter.themes.get(i).setSelected(false);
                        }
                        i++;
                    }
                    // Rebinding every row redraws the check marks that the loop changed in the
                    // models.
                    AIThemeAdapter.this.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ThemeViewHolder(LayoutInflater.from(context).inflate(R.layout.ai_tem_theme, viewGroup, false));
    }

    public class ThemeViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.packivColor)
        public ImageView packivColor;
        @BindView(R.id.packivSelection)
        public ImageView packivSelection;
        public View view;

        public ThemeViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            this.view = view;
        }
    }
}
