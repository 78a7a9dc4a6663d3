package unnamed;

/**
 * 下载服务管理器接口
 */
public interface DownloadController {
  
    /**
     * 取消下载任务
     */
   void cancelTask(boolean isForSingleDoanload);
   
   /**
    * 获取下载任务状态
    */
   Thread.State getDownLoaderStatus();
}
