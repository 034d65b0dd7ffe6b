/*
 * Backs a grid of other apps. getCount takes the size of the names list, getItem returns the link
 * at the same position, and getView fills a cell with the name and starts a thread that downloads
 * and decodes the icon, then posts it to the main thread. The names, image URLs and links lists
 * are read by the same index, so the other two must be at least as long as names. Each getView
 * call starts a new download, and nothing is cached.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

import telrevik.carremotekey.R;

/**
 * Cells of the more-apps grid: each app's icon, loaded from its URL off the main thread, and its
 * name. The three lists run in parallel.
 */
public class MoreAppsAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> links;
    private final List<String> imageUrls;
    private final List<String> names;
    /**
     * Main-thread handler through which downloaded icons reach the ImageView, since views may only
     * be changed on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public MoreAppsAdapter(Context context, List<String> links, List<String> imageUrls, List<String> names) {
        this.context = context;
        this.links = links;
        this.imageUrls = imageUrls;
        this.names = names;
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        return links.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as it is; a new one is inflated without being attached to the
        // parent, as adapter cells must be.
        View cell = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.more_apps_item, parent, false);
        ((TextView) cell.findViewById(R.id.tv_app_name)).setText(names.get(position));
        final ImageView icon = (ImageView) cell.findViewById(R.id.iv_app_icon);
        final String url = imageUrls.get(position);
        // The tag tells a reused cell's late icon from the one it shows now.
        icon.setTag(url);
        // The icon is cleared, so a reused cell does not show the previous app's icon while the
        // new one loads.
        icon.setImageDrawable(null);
        new Thread(new Runnable() {
            public void run() {
                final Bitmap bitmap;
                try {
                    InputStream in = new URL(url).openStream();
                    bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                } catch (Exception e) {
                    // When the download fails, the cell keeps its cleared icon.
                    Log.w("MoreAppsAdapter", "No icon from " + url + ": " + e);
                    return;
                }
                handler.post(new Runnable() {
                    public void run() {
                        // If the cell has since been rebound to another URL, this bitmap is
                        // dropped. A stream that does not decode gives a null bitmap, which leaves
                        // the icon empty.
                        if (url.equals(icon.getTag())) icon.setImageBitmap(bitmap);
                    }
                });
            }
        }).start();
        return cell;
    }
}
