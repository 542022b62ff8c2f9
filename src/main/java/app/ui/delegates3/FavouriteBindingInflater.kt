package app.ui.delegates3

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

/** A favourites row's binding factory: [create] inflates the row into its parent. */
class FavouriteBindingInflater(private val create: (ViewGroup) -> ViewBinding) : (LayoutInflater, ViewGroup) -> ViewBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup): ViewBinding = create(parent)
}
