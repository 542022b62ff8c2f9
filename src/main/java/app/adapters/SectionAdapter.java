package app.adapters;

import androidx.recyclerview.widget.t_2;

public final class SectionAdapter extends r4.d_2 {

    public SectionAdapter(t_2 config, r4.b_2[] adapters) {
        // Passes the config and child adapters unchanged to the superclass.
        super(config, adapters);
    }

}
