package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Most values equal the public directory names that android.os.Environment defines as DIRECTORY_
 * constants. The strings are used as plain directory names, so changing the spelling or case
 * changes the folder used on case-sensitive storage. CLASS retention keeps the annotation in class
 * files but makes it unreadable through reflection at runtime. It only marks a value as meant to
 * be one of these constants; nothing here checks the value. Members of an annotation type are
 * implicitly public, static and final, so these constants are shared by every user of the
 * annotation.
 */
@Retention(RetentionPolicy.CLASS)
public @interface StorageScope {

  /**
   * Standard directory in which to place pictures that are available to the user.  Note that this
   * is primarily a convenience for the user to be able to disable the generation of one or more
   * publicly available directories through the media scanner's built in heuristics.  It should be
   * used for pictures that are part of a larger application (i.e. weather pictures or
   * travel photos), not for pictures that are the primary purpose of an application (i.e.
   * Gallery).
   * Input value can select: [<li> {@link #PICTURES}] [<li> {@link #CAMERA}]
   * [<li> {@link #DCIM}]
   */
  String PICTURES = "Pictures";

  /**
   * Standard directory in which to place movies that are available to the user.  Note that this
   * is primarily a convenience for the user to be able to disable the generation of one or more
   * publicly available directories through the media scanner's built in heuristics.  It should be
   * used for movies that are part of a larger application (i.e. weather pictures or
   * travel photos), not for movies that are the primary purpose of an application (i.e.
   * Gallery).Input value can select: [<li> {@link #MOVIES}]
   */
  String MOVIES = "Movies";

  /**
   * Standard directory in which to place files that have been downloaded by the user.  Note that
   * this is primarily a convenience for the user to be able to disable the generation of one or
   * more publicly available directories through the media scanner's built in heuristics.
   * Input value can select: [<li> {@link #DOWNLOAD}]
   */
  String DOWNLOAD = "Download";

  /**
   * Standard directory in which to place ringtones available to the user.  The system's media
   * scanner will, by default, scan known ringtone directories to make these available alongside
   * ringtones provided by other applications.  Applications can access these ringtones using the
   * RingtoneManager, which allows the user to pick which of all available ringtones they would
   * like
   * for each event.Input value can select: [<li> {@link #RINGTONES}]
   */
  String RINGTONES = "Ringtones";

  /**
   * Standard directory in which to place any audio files that should be in the regular list of
   * music for the user.  These may be used by either the media scanner or applications.  android
   * considers this to be user data, where the application may allow the user to play, re-organize,
   * and delete these files at will.
   * Input value can select: [<li> {@link #MUSIC}]
   */
  String MUSIC = "Music";

  /**
   * Standard directory in which to place any audio files which should be in the list of podcasts
   * that the user can select (not as regular music).  These may be used by either the media
   * scanner
   * or applications.  android considers this to be user data, where the application may allow the
   * user to play, re-organize, and delete these files at will.
   * Input value can select: [<li> {@link #PODCASTS}]
   */
  String PODCASTS = "Podcasts";

  /**
   * Standard directory in which to place any audio files which should be in the list of
   * alarms that the user can select (not as regular music).  These may be used by either the
   * media scanner or applications.  android considers this to be user data, where the
   * application may allow the user to play, re-organize, and delete these files at will.
   * Input value can select: [<li> {@link #ALARMS}]
   */
  String ALARMS = "Alarms";

  /**
   * Standard directory in which to place any audio files which should be in the list of
   * notifications that the user can select (not as regular music).  These may be used by either
   * the media scanner or applications.  android considers this to be user data, where the
   * application may allow the user to play, re-organize, and delete these files at will.
   * Input value can select: [<li> {@link #NOTIFICATIONS}]
   */
  String NOTIFICATIONS = "Notifications";

  /**
   * Standard directory in which to place documents that have been created by the user.
   * Input value can select: [<li> {@link #DOCUMENTS}]
   */
  String DOCUMENTS = "Documents";

  /**
   * Directory in which to place pictures taken by the camera.
   * Input value can select: [<li> {@link #CAMERA}]
   */
  String CAMERA = "Camera";

  /**
   * Directory that serves as the common parent of camera picture folders.
   * Input value can select: [<li> {@link #DCIM}]
   */
  String DCIM = "DCIM";
}
