/*
 * Renders one featured story as a card with an image, a title over a gradient, a kicker, a
 * standfirst, a comment count and an optional strip showing today's weather. The constructors
 * store the weather, the click listener and a date string. createViewHolder then builds a
 * DefconViewHolder, which looks up the views and sets their fonts, and bindChildren fills those
 * views from the story and the weather. The weather strip is shown only while a WeatherToday is
 * set, and setWeather takes effect at the next bind. The date string is captured by loadDate and
 * keeps that value until loadDate is called again.
 */
package com.sylavel.api.article.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.news.weather.model.WeatherToday;
import com.sylavel.api.article.R;
import com.sylavel.api.content.model.Image;
import com.sylavel.api.content.model.ImageGallery;
import com.sylavel.api.content.model.NewsStory;
import com.sylavel.api.content.model.Video;

import app.article.rows.TextStyle;
import app.article.ui.DefconClickListener;
import util.ImageLoader;
import util.DurationFormatter;
import util.FontLoader;
import utils.ViewUtils;
import weather.WeatherIconMapper;

/**
 * Story card of row type SECTION_DEFCON. When weather is set, bindChildren uses the weather views
 * without null checks, so any layout passed in must contain them.
 */
public class DefconCard extends StoryCard {

    /**
     * Read when the weather strip is clicked, not when it is bound; if it is null, clicks on the
     * strip do nothing.
     */
    private DefconClickListener weatherClickListener;
    /**
     * Null makes bindChildren hide the whole weather strip with GONE.
     */
    private WeatherToday weather = null;
    /**
     * Filled by loadDate from DurationFormatter.getTodayDate and written to dateView on each bind
     * that shows weather.
     */
    private String today;
    /**
     * A pixel height or a LayoutParams constant, written to the root's layout params at the end of
     * every bind.
     */
    private int imageHeight = ViewGroup.LayoutParams.MATCH_PARENT;
    /**
     * Set by the second constructor; white weather text for the holders this card creates.
     */
    private Boolean whiteText = false;

    /**
     * A null imageHeight keeps MATCH_PARENT.
     */
    public DefconCard(Context context, NewsStory story, WeatherToday currentWeather, DefconClickListener listener, @NonNull TextStyle style, Integer imageHeight) {
        // Always uses the section_item_defcon layout; only the second constructor lets the caller
        // choose one.
        super(context, story, RowType.SECTION_DEFCON, R.layout.section_item_defcon, style);
        if(imageHeight!=null){
            this.imageHeight = imageHeight;
        }
        this.weather = currentWeather;
        weatherClickListener = listener;
        // Runs before any bind, so today is already set when the weather strip is first filled.
        loadDate();
    }

    /**
     * This constructor leaves imageHeight at MATCH_PARENT, so the root fills its parent's height.
     */
    public DefconCard(Context context, NewsStory story, @LayoutRes int layout, WeatherToday currentWeather, DefconClickListener listener, @NonNull TextStyle style, Boolean whiteText) {
        // The caller's layout must provide the ids that DefconViewHolder looks up, including the
        // weather views if whiteText is true.
        super(context, story, RowType.SECTION_DEFCON, layout, style);
        this.whiteText = whiteText;
        this.weather = currentWeather;
        weatherClickListener = listener;
        loadDate();
    }

    /**
     * Last fallback in bindChildren's image choice; returns null when the story has no primary
     * video.
     */
    private Image getVideoImage() {
        Image image = null;

        if (story.primary_video != null) {
            image = story.primary_video.getImage();
        }

        return image;
    }

    @Override
    public void bindChildren(RecyclerView.ViewHolder h) {
        // Safe to cast because createViewHolder always returns a DefconViewHolder.
        DefconViewHolder holder = (DefconViewHolder) h;

        bindTitle(story, holder.title);

        // The gradient runs from black at the bottom edge to transparent at the top, behind the
        // title, and is set only for defcon stories that have a title container.
        if(story.isDefCon()){
            if(holder.titleContainer!=null){
                GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                        new int[]{Color.BLACK, Color.TRANSPARENT});

                holder.titleContainer.setBackground(gradient);
            }
        }

        TextView updatedFlag = holder.updatedFlag;

        if (updatedFlag != null) {
            bindKickerLabel(updatedFlag, story);
        }

        // Images are chosen in a fixed order: galleries use findPrimaryImage, and other stories
        // try the portrait image set, then the primary image, then the substitute, then the video
        // image. A story whose images object is present takes only the portrait branch, so if
        // portrait is null no image loads, even when a substitute exists.
        Image primaryImage = null;

        if (story instanceof ImageGallery) {
            primaryImage = StoryCard.findPrimaryImage(story);
        } else if (story.images != null) {
            primaryImage = story.images.portrait;
        } else if (story.getPrimaryImage() != null) {
            primaryImage = story.getPrimaryImage();
        } else if (story.substituteImage != null) {
            primaryImage = story.substituteImage;
        } else {
            primaryImage  = getVideoImage();
        }
        // With no image, the image view is cleared of whatever it held before.
        ImageLoader.load(holder.cardImage, primaryImage != null ? primaryImage.getLink() : null);

        TextView kicker = holder.kicker;


        if (kicker != null) {
            bindKicker(story, kicker);
        }

        ImageView videoIcon = holder.videoIcon;

        if (videoIcon != null) {
            // hideImageView hides the icon whatever the story holds.
            hideImageView(story, videoIcon);
        }

        // With isSection false this binds the date and, if the story allows comments, tints the
        // comments view white and starts loading the count.
        bindComments(holder, story, true, Color.WHITE, false);

        // Galleries show their description and other stories their standfirst; both are parsed as
        // HTML with no extra flags.
        if (holder.standFirst != null) {
            if(story instanceof ImageGallery){
                holder.standFirst.setText(HtmlCompat.fromHtml(story.getDescription(), 0));
            }else {
                holder.standFirst.setText(HtmlCompat.fromHtml(story.getStandFirst(), 0));
            }
        }
        if (weather != null) {
            // The icon comes from the weather status with a second argument of 0. The current
            // temperature goes through a format string, while the max and min are shown as plain
            // numbers.
            holder.weatherImage.setImageResource(
                    WeatherIconMapper.getIconRes(weather.getWeatherStatus(), 0));
            holder.weatherCurrent.setText(context.getString(R.string.weather_degree_format_f,
                    weather.getCurrentTemperature()));
            holder.weatherUp.setText(String.valueOf(weather.getMaxTemperature()));
            holder.weatherDown.setText(String.valueOf(weather.getMinTemperature()));
            holder.dateView.setText(today);
            // Each bind installs a new listener, replacing the one from earlier binds of this
            // holder.
            holder.weatherLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (weatherClickListener != null) {
                        weatherClickListener.onWeatherClick();
                    }
                }
            });
            holder.weatherLayout.setVisibility(View.VISIBLE);
        } else {
            holder.weatherLayout.setVisibility(View.GONE);
        }

        // The title turns white, or light gray if the story has been read. The standfirst stays
        // black unless the story is read (gray) or defcon (white).
        setColorWithDefcon(holder.title, Color.WHITE);
        applyDefaultColor(holder.standFirst);
        bindTextColors(holder);

        // With the default, this is MATCH_PARENT.
        holder.root.getLayoutParams().height = this.imageHeight;
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(View v) {
        return new DefconViewHolder(v, whiteText);
    }

    /**
     * Public, so callers can refresh the date string; the new value shows at the next bind.
     */
    public void loadDate() {
        this.today = DurationFormatter.getTodayDate();
    }

    /**
     * Null hides the weather strip at the next bindChildren; a non-null value shows and fills it.
     */
    public void setWeather(WeatherToday weather) {
        this.weather = weather;
    }

    /**
     * super(v) first looks up the shared StoryViewHolder views, such as title, comments and
     * timestamp, which bindChildren and the color helpers also use.
     */
    public static class DefconViewHolder extends StoryViewHolder {
        public AppCompatImageView cardImage;
        public ImageView videoIcon;
        public TextView kicker;
        public TextView standFirst;
        public ViewGroup titleContainer;
        public ConstraintLayout root;
        public ConstraintLayout weatherLayout;
        public TextView dateView;
        public TextView weatherUp;
        public TextView weatherDown;
        public TextView weatherCurrent;
        public ImageView weatherImage;

        public DefconViewHolder(View v, Boolean whiteText) {
            super(v);
            cardImage = v.findViewById(R.id.defcon_card_image);
            videoIcon = v.findViewById(R.id.defcon_card_video_icon);
            kicker = v.findViewById(R.id.defcon_card_kicker);
            standFirst = v.findViewById(R.id.standfirst_card_standfirst);
            titleContainer = v.findViewById(R.id.defcon_card_title_container);
            root = v.findViewById(R.id.defcon_root);
            weatherLayout = v.findViewById(R.id.weather_layout);
            dateView = v.findViewById(R.id.date_text_view);
            weatherUp = v.findViewById(R.id.weather_up_text_view);
            weatherDown = v.findViewById(R.id.weather_down_text_view);
            weatherCurrent = v.findViewById(R.id.weather_current_text_view);
            weatherImage = v.findViewById(R.id.weather_image_view);

            Context context = v.getContext();

            // findViewById returns null for ids the layout lacks, so fonts are set only on views
            // that were found.
            if(kicker!=null) kicker.setTypeface(FontLoader.getTypeface(context, context.getString(R.string.font_roboto_condensed_bold)));
            if(updatedFlag!=null) updatedFlag.setTypeface(FontLoader.getTypeface(context, context.getString(R.string.font_roboto_regular)));
            if (standFirst != null)
                standFirst.setTypeface(
                        FontLoader.getTypefaceFromRes(context,
                                R.string.font_sourcesanspro_regular));
            // This branch sets the date and temperature texts to white and swaps the arrows for
            // white ones. It dereferences those views directly, so they must exist in the layout.
            if(whiteText){
                dateView.setTextColor(context.getResources().getColor(R.color.white));
                weatherUp.setTextColor(context.getResources().getColor(R.color.white));
                weatherDown.setTextColor(context.getResources().getColor(R.color.white));
                weatherCurrent.setTextColor(context.getResources().getColor(R.color.white));
                ViewUtils.setStartDrawable(weatherUp, context.getResources().getDrawable(R.drawable.ic_weather_arrow_up_white));
                ViewUtils.setStartDrawable(weatherDown, context.getResources().getDrawable(R.drawable.ic_weather_arrow_down_white));
            }
        }
    }

    /**
     * Applied to the root only at the next bindChildren.
     */
    public void setImageHeight(Integer imageHeight) {
        this.imageHeight = imageHeight;
    }
}
