// Stand-in for com.firebase.ui.database.FirebaseRecyclerAdapter (firebase-ui-database, not served):
// a RecyclerView adapter over the children of a Query, kept up to date by a child listener.
package com.firebase.ui.database;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;

import java.util.ArrayList;
import java.util.List;

public abstract class FirebaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private final Class<T> mModelClass;
    private final int mModelLayout;
    private final Class<VH> mViewHolderClass;
    private final List<DataSnapshot> mSnapshots = new ArrayList<>();

    /**
     * @param modelLayout     row layout, inflated for each view holder
     * @param viewHolderClass needs a public constructor taking the row View
     */
    public FirebaseRecyclerAdapter(Class<T> modelClass, int modelLayout, Class<VH> viewHolderClass, Query query) {
        mModelClass = modelClass;
        mModelLayout = modelLayout;
        mViewHolderClass = viewHolderClass;
        // In this stub the listener is added here and never removed, while the library's adapter
        // also offers cleanup() to detach it from the query.
        query.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot snapshot, String previousChildName) {
                int index = previousChildName == null ? 0 : indexOf(previousChildName) + 1;
                mSnapshots.add(index, snapshot);
                notifyItemInserted(index);
            }

            @Override
            public void onChildChanged(DataSnapshot snapshot, String previousChildName) {
                int index = indexOf(snapshot.getKey());
                mSnapshots.set(index, snapshot);
                notifyItemChanged(index);
            }

            @Override
            public void onChildRemoved(DataSnapshot snapshot) {
                int index = indexOf(snapshot.getKey());
                mSnapshots.remove(index);
                notifyItemRemoved(index);
            }

            @Override
            public void onChildMoved(DataSnapshot snapshot, String previousChildName) {
                int from = indexOf(snapshot.getKey());
                mSnapshots.remove(from);
                int to = previousChildName == null ? 0 : indexOf(previousChildName) + 1;
                mSnapshots.add(to, snapshot);
                notifyItemMoved(from, to);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
    }

    private int indexOf(String key) {
        for (int i = 0; i < mSnapshots.size(); i++) {
            if (mSnapshots.get(i).getKey().equals(key)) return i;
        }
        throw new IllegalArgumentException("No child " + key);
    }

    protected abstract void populateViewHolder(VH viewHolder, T model, int position);

    public T getItem(int position) {
        return mSnapshots.get(position).getValue(mModelClass);
    }

    public DatabaseReference getRef(int position) {
        return mSnapshots.get(position).getRef();
    }

    @Override
    public int getItemCount() {
        return mSnapshots.size();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(mModelLayout, parent, false);
        try {
            return mViewHolderClass.getConstructor(View.class).newInstance(view);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onBindViewHolder(VH viewHolder, int position) {
        populateViewHolder(viewHolder, getItem(position), position);
    }
}
