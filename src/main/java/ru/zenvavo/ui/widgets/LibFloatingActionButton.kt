/*
 * Uses the clans FloatingActionButton as it is, passing the context and attributes through.
 */
package ru.zenvavo.ui.widgets

import android.content.Context
import android.util.AttributeSet
import com.github.clans.fab.FloatingActionButton as BaseFloatingActionButton

class LibFloatingActionButton(context: Context, attrs: AttributeSet?) :
    BaseFloatingActionButton(context, attrs)
