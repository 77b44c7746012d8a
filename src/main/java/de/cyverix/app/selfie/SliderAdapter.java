/*
 * Loads each overlay image URL of the list into a carousel cell with Coil, and forwards taps on a
 * cell to the callback. Binding position 0 also sends a local broadcast with
 * SelfieBaseActivity.INTENT_FIRST_ITEM, which the screen can wait for before it scrolls.
 */
package de.cyverix.app.selfie;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import coil.Coil;
import coil.request.ImageRequest;
import de.cyverix.app.databinding.LayoutSliderItemBinding;

/**
 * The overlay images of the carousel. A tap hands the item's view to the callback; once the first
 * item is bound, a local "firstItemLoaded" broadcast lets the screen scroll to its selection.
 */
public class SliderAdapter extends RecyclerView.Adapter<SliderAdapter.SliderItemViewHolder> {

    public interface Callback {
        void onItemClicked(View view);
    }

    static class SliderItemViewHolder extends RecyclerView.ViewHolder {
        final LayoutSliderItemBinding binding;

        SliderItemViewHolder(LayoutSliderItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    private List<String> data = new ArrayList<>();
    private Callback callback;

    public void setData(List<String> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public Callback getCallback() {
        return callback;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @NonNull
    @Override
    public SliderItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutSliderItemBinding binding = LayoutSliderItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        // The listener is set once per created holder and reads callback at tap time. A callback
        // set later therefore still receives taps, and with none set the tap is ignored.
        binding.getRoot().setOnClickListener(view -> {
            if (callback != null) {
                callback.onItemClicked(view);
            }
        });
        return new SliderItemViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull SliderItemViewHolder holder, int position) {
        ImageRequest request = new ImageRequest.Builder(holder.itemView.getContext())
                .data(data.get(position))
                .target(holder.binding.sliderImage)
                .build();
        // Coil loads the image asynchronously, so it appears after this method has returned.
        Coil.imageLoader(holder.itemView.getContext()).enqueue(request);
        // Sent on every bind of position 0, not only once. After setData, or when the first cell
        // scrolls back into view, the broadcast goes out again, before that cell's image has
        // loaded.
        if (position == 0) {
            LocalBroadcastManager.getInstance(holder.itemView.getContext())
                    .sendBroadcast(new Intent(SelfieBaseActivity.INTENT_FIRST_ITEM));
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
