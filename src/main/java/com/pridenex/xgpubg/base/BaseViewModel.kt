/*
 * An empty ViewModel subclass that other view models can extend.
 */
package com.pridenex.xgpubg.base

import androidx.lifecycle.ViewModel

open class BaseViewModel : ViewModel()
