/*
 * Runs as a WorkManager coroutine worker that downloads the update APK and opens the install
 * screen. doWork shows a silent foreground notification with a cancel button, then reads the
 * current version from the update checker and builds file names from it. downloadFile writes the
 * download into a .tmp file, which is then moved to a .apk file before the install intent is
 * started. downloadFile rejects unsuccessful, bodiless or unknown-length responses and reads the
 * bytes through a source that carries a progress listener. Notification id 3 is shared by the
 * foreground info and both cancel calls, so the notification is cleared before and after each run.
 */
package ru.zenvavo.ui.main.update

import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.foreground.SystemForegroundService
import app.auth2.UpdateChecker
import app.transfer.LazySourceResponseBody
import calls.awaitDiv
import installer.createApkInstallIntent
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withContext
import okhttp3.CacheControl
import okhttp3.OkHttpClient
import okhttp3.Request
import okio.buffer
import okio.sink
import ru.zenvavo.R
import app.io.stream.GuardedSource
import app.files.StorageDirs
import app.update.DownloadProgressListener
import app.update.TempFileMover
import app.update.updateProgressSuspend
import java.io.File
import java.io.FileOutputStream

/**
 * Воркер для фоновой загрузки обновлений приложения.
 * Отслеживает прогресс загрузки, обрабатывает ошибки и запускает установщик по завершении.
 *
 * @property appManager Менеджер для получения данных версии.
 * @property storageManager Менеджер хранилища для управления папкой загрузок.
 * @property okHttpClient Клиент для выполнения сетевых запросов.
 */
class UpdateDownloadWorker(
    context: Context,
    params: WorkerParameters,
    val appManager: UpdateChecker,
    private val storageManager: StorageDirs,
    private val okHttpClient: OkHttpClient
) : CoroutineWorker(context, params) {

    /** Отложенная инициализация менеджера уведомлений. */
    val notificationManager by lazy {
        // The manager is created on first access, which is the cancel call at the start of doWork.
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    /** Строитель уведомления о прогрессе. */
    lateinit var notificationBuilder: NotificationCompat.Builder

    /**
     * Основной метод выполнения работы.
     * 1. Очищает старые уведомления.
     * 2. Инициализирует канал уведомлений.
     * 3. Устанавливает воркер в статус 'Foreground'.
     * 4. Загружает APK файл.
     * 5. Запускает интент для установки приложения.
     */
    override suspend fun doWork(): Result {
        // Очистка предыдущих уведомлений с ID 3
        notificationManager.cancel(3)

        val context = applicationContext
        // The name only takes effect when the channel is first created, because an existing
        // channel is left untouched below.
        val channelName = context.getString(R.string.download)

        // Создание канала уведомлений для Android 8.0+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelManager = NotificationManagerCompat.from(context)
            // This id must match the channel id given to NotificationCompat.Builder below; on
            // Android 8.0 and newer a notification needs an existing channel.
            val channelId = "download"
            // The channel is created only when missing, so later runs keep any settings the user
            // changed on it; low importance keeps the progress notification quiet.
            if (channelManager.getNotificationChannel(channelId) == null) {
                val channel = NotificationChannelCompat.Builder(channelId, NotificationManagerCompat.IMPORTANCE_LOW)
                    .setName(channelName)
                    .build()
                channelManager.createNotificationChannel(channel)
            }
        }

        // Формирование PendingIntent для отмены загрузки
        val workManager = WorkManagerImpl.getInstance(context)
        val workerId = id.toString()
        // The intent is addressed to WorkManager's foreground service and carries this worker's id
        // both as an extra and in a workspec URI, so the cancel action names this work request.
        val cancelIntent = Intent(workManager.applicationContext, SystemForegroundService::class.java).apply {
            action = "ACTION_CANCEL_WORK"
            // Because the data URI differs per work id, Intent.filterEquals treats intents for
            // different workers as distinct, even though every PendingIntent uses request code 0.
            data = Uri.parse("workspec://$workerId")
            putExtra("KEY_WORKSPEC_ID", workerId)
        }
        
        // From Android 12 a PendingIntent must state its mutability. FLAG_UPDATE_CURRENT
        // overwrites the extras of an existing matching PendingIntent.
        val pendingFlags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
        val pendingIntent = PendingIntent.getService(workManager.applicationContext, 0, cancelIntent, pendingFlags)

        // Инициализация строителя уведомления
        notificationBuilder = NotificationCompat.Builder(context, "download").apply {
            setOnlyAlertOnce(true)
            setDefaults(0)
            setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            setSilent(true)
            setPriority(NotificationCompat.PRIORITY_DEFAULT)
            setContentTitle(context.getString(R.string.app_name))
            setContentText("${context.getString(R.string.downloading_update)}…")
            setCategory("progress")
            setSmallIcon(R.drawable.outline_downloading_24)
            // An ongoing notification cannot be swiped away during the download; the finally block
            // in doWork removes it.
            setOngoing(true)
            addAction(R.drawable.outline_cancel_24, context.getString(R.string.cancel), pendingIntent)
            // Indeterminate mode ignores the max of 1 and the value of 0, so a moving bar is shown
            // until progress is reported.
            setProgress(1, 0, true)
        }

        // Перевод воркера в режим Foreground
        val foregroundType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) 1 else 0
        // setForeground runs before the download so the transfer happens as foreground work. The
        // type value is passed only from Android 10 on; older versions get 0.
        setForeground(ForegroundInfo(3, notificationBuilder.build(), foregroundType))

        // Any exception from the download, the move or the install launch becomes Result.failure.
        // The finally block cancels notification 3 on both paths.
        return try {
            val version = appManager.versionState.value
            // When no version is available, nothing is downloaded and the work still returns
            // success.
            if (version != null) {
                val targetDir = storageManager.getApkDir(true)
                val fileNameBuilder = StringBuilder()
                fileNameBuilder.append(version.versionName.toString())
                
                val betaVersion = version.betaVersionCode
                // For example, versionName "2.1" with betaVersionCode 3 gives "2.1-3.tmp" and
                // "2.1-3.apk". A beta code of 0 or less gives "2.1.tmp" and "2.1.apk".
                if (betaVersion > 0) {
                    fileNameBuilder.append("-$betaVersion")
                }
                
                val baseName = fileNameBuilder.toString()
                // The move to the .apk name runs only after downloadFile returns without throwing,
                // so a failed transfer is never moved to the final name.
                val tempFile = File(targetDir, "$baseName.tmp")
                val finalFile = File(targetDir, "$baseName.apk")
                
                // Загрузка файла
                downloadFile(version.downloadUrl, tempFile) { updateProgressSuspend(this, it) }
                
                // Перемещение временного файла в готовый APK
                runInterruptible(Dispatchers.IO, TempFileMover(tempFile, finalFile, 0))
                
                // Создание и запуск интента установки
                val authority = "${context.packageName}.provider"
                val installIntent = createApkInstallIntent(context, authority, finalFile)
                // The install activity is started only after the move, so it receives the .apk
                // file rather than the .tmp file.
                context.startActivity(installIntent)
            }
            Result.success()
        } catch (e: Exception) {
            Result.failure()
        } finally {
            // Очистка уведомлений в любом случае
            notificationManager.cancel(3)
        }
    }

    /**
     * Загружает файл по указанному URL во временный файл.
     *
     * @param url Адрес файла для скачивания.
     * @param tempFile Временный локальный файл.
     * @param progressCallback Слушатель прогресса загрузки.
     * @throws IllegalStateException если сервер вернул ошибку, пустой ответ или неизвестный размер файла.
     */
    suspend fun downloadFile(
        url: String, 
        tempFile: File, 
        progressCallback: suspend (Float) -> Unit
    ) {
        // noStore keeps the APK from being read from or written to OkHttp's cache.
        val request = Request.Builder()
            .url(url)
            .method("GET", null)
            .cacheControl(CacheControl.Builder().noStore().build())
            .build()
            
        // use closes the response both after a full write and when an exception propagates.
        okHttpClient.newCall(request).awaitDiv().use { response ->
            if (!response.isSuccessful) {
                throw IllegalStateException("Invalid response: ${response.message} ${response.code}")
            }
            
            val body = response.body ?: throw IllegalStateException("Null response")
            val totalSize = body.contentLength()
            
            // contentLength returns -1 when the size is unknown. The size is handed to the
            // progress listener as the total, so such responses are refused.
            if (totalSize < 0L) {
                throw IllegalStateException("Не удалось подключиться к серверу.")
            }
            
            // Each download gets a fresh Ref.LongRef starting at 0.
            val progressListener = DownloadProgressListener(Ref.LongRef(), progressCallback, totalSize)
            // The body's source is wrapped together with the listener, and the bytes written to
            // the file are read through this wrapper.
            val wrappedBody = LazySourceResponseBody(body, GuardedSource(body.source(), progressListener))
            
            wrappedBody.use { sourceBody ->
                FileOutputStream(tempFile).sink().buffer().use { fileSink ->
                    val readBody = sourceBody.source()
                    // writeAll reads the wrapped source until it is exhausted. This blocking file
                    // and network I/O runs on Dispatchers.IO.
                    withContext(Dispatchers.IO) { 
                        fileSink.writeAll(readBody) 
                    }
                }
            }
        }
    }
}
