package viewmodels

/** View-model launches on a dispatcher (launch(viewModel, dispatcher, block, mask)). */
typealias ViewModelTasks = base.CoroutineLauncher
