/*
 * Holds an app's app_name and app_name_es, its package name and a drawable name, all as plain
 * strings.
 */
package renrenix.com.autoscrollerdocument.util;

public class DuhnnApps {

    public String app_name = "";
    public String app_name_es = "";
    public String package_name = "";
    public String drawable_name = "";

    public DuhnnApps(String app_name,String app_name_es,String package_name,String drawable_name){
        this.app_name = app_name;
        this.app_name_es = app_name_es;
        this.package_name = package_name;
        this.drawable_name = drawable_name;
    }

}
