/*
 * Six factories, one per row type, that each return a LayoutInflater for the parent ViewGroup's
 * context. Because the context comes from the parent at inflation time, inflated rows use that
 * parent's context and theme. All six have the same body; only the class they are named for
 * differs.
 */
package app.ui.bookmarks

import android.view.LayoutInflater
import android.view.ViewGroup

class FolderItemFactory : (ViewGroup) -> LayoutInflater {
    override fun invoke(parent: ViewGroup): LayoutInflater {
        return LayoutInflater.from(parent.context)
    }
}

class GridMediaItemFactory : (ViewGroup) -> LayoutInflater {
    override fun invoke(parent: ViewGroup): LayoutInflater {
        return LayoutInflater.from(parent.context)
    }
}

class ListMediaItemFactory : (ViewGroup) -> LayoutInflater {
    override fun invoke(parent: ViewGroup): LayoutInflater {
        return LayoutInflater.from(parent.context)
    }
}

class ChildNoteItemFactory : (ViewGroup) -> LayoutInflater {
    override fun invoke(parent: ViewGroup): LayoutInflater {
        return LayoutInflater.from(parent.context)
    }
}

class ContentNoteItemFactory : (ViewGroup) -> LayoutInflater {
    override fun invoke(parent: ViewGroup): LayoutInflater {
        return LayoutInflater.from(parent.context)
    }
}

/**
 * The NullDelegate factory behaves the same as the others.
 */
class NullDelegateViewBindingFactory : (ViewGroup) -> LayoutInflater {
    override fun invoke(parent: ViewGroup): LayoutInflater {
        return LayoutInflater.from(parent.context)
    }
}
