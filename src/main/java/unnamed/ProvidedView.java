package unnamed;

import android.view.View;

/**
 * A network's banner view, as handed to the SDK core.
 */
public abstract class ProvidedView {

    private final View view;

    public ProvidedView(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
