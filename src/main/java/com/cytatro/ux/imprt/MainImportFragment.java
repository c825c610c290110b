/*
 * Shows a fixed two-row list of import sources and opens the matching import screen when a row is
 * tapped. onCreateView builds a RecyclerView backed by the inner ImportAdapter, whose rows get
 * their text from their position alone. Each row's view holder passes its position to the
 * fragment's onItemClickListener, which maps position 0 to PridaTorActivity.start and position 1
 * to GCalImportActivity. The row count in getItemCount, the texts in onBindViewHolder and the
 * cases in the click switch all use the same positions, so they must change together.
 */
package com.cytatro.ux.imprt;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytatro.R;
import com.cytatro.ui.DividerItemDecoration;
import com.cytatro.ui.OnItemClickListener;
import com.cytatro.ux.base.BaseFragment;

public class MainImportFragment extends BaseFragment {

    private static final String TAG = MainImportFragment.class.getSimpleName();

    private RecyclerView recyclerView;

    /**
     * Factory that attaches an empty arguments bundle; no arguments are read back anywhere in this
     * fragment.
     */
    public static Fragment newInstance() {
        Fragment fragment = new MainImportFragment();
        Bundle b = new Bundle();
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        final View root = inflater.inflate(R.layout.fragment_main_import, container, false);
        recyclerView = (RecyclerView) root.findViewById(R.id.recyclerView1);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        final ImportAdapter importAdapter = new ImportAdapter(getActivity());
        // The listener field is set when the fragment is constructed, so it is already non-null
        // when the adapter receives it here.
        importAdapter.setOnItemClickListener(onItemClickListener);
        recyclerView.setAdapter(importAdapter);
        // The divider inset is 16dp in pixels: at density 2.0 it is 32 px, and the int cast drops
        // any fraction (density 1.5 gives 24).
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), (int)(getResources().getDisplayMetrics().density * 16)));
        return root;
    }

    /**
     * Positions other than 0 and 1 fall through the switch and do nothing.
     */
    private OnItemClickListener onItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            switch (position) {
                case 0:
                    // от контактов
                    PridaTorActivity.start(getActivity());
                    break;
                case 1:
                    startActivity(new Intent(getActivity(), GCalImportActivity.class));
                    break;
            }
        }
    };

    class ImportAdapter extends RecyclerView.Adapter<ImportAdapter.ImportVH> {

        private Context context;
        private OnItemClickListener onItemClickListener;

        public ImportAdapter(Context context) {
            this.context = context;
        }

        @Override
        public ImportVH onCreateViewHolder(ViewGroup viewGroup, int i) {
            final LayoutInflater inflater = LayoutInflater.from(context);
            // onBindViewHolder casts the row root to TextView, so list_item_base must have a
            // TextView as its root.
            return new ImportVH(inflater.inflate(R.layout.list_item_base, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(ImportVH importVH, int i) {
            // Row text is chosen by position and must stay in step with the click switch, where 0
            // is contacts and 1 is the second import screen.
            switch (i) {
                case 0:
                    ((TextView) importVH.itemView).setText(R.string.import_from_contacts);
                    break;
                case 1:
                    ((TextView) importVH.itemView).setText(R.string.import_from_gcal);
                    break;
            }
        }

        @Override
        public int getItemCount() {
            // пока два варианта импорта
            return 2;
        }

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        class ImportVH extends RecyclerView.ViewHolder implements View.OnClickListener {

            public ImportVH(View itemView) {
                super(itemView);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                // Clicks before a listener is set are dropped; otherwise the holder's current
                // position is reported.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(view, getPosition());
                }
            }
        }
    }
}
