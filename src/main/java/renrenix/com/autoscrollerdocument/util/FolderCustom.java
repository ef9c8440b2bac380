/*
 * Pairs a folder's path with the name shown for it.
 */
package renrenix.com.autoscrollerdocument.util;

public class FolderCustom {

    public String path;
    public String name;

    public FolderCustom(String path,String name){
        this.path = path;
        this.name = name;
    }

}
