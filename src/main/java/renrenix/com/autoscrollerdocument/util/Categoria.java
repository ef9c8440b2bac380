/*
 * Plain holder for a category's key, name, title name and drawable name; the two-argument
 * constructor leaves title_name and res_drawable as empty strings.
 */
package renrenix.com.autoscrollerdocument.util;

public class Categoria {

    public String key_cate = "";
    public String name = "";
    public String title_name = "";
    public String res_drawable = "";

    public Categoria(String key_cate,String name){
        this.key_cate = key_cate;
        this.name = name;
    }

    public Categoria(String key_cate,String name,String title_name,String res_drawable){
        this.key_cate = key_cate;
        this.name = name;
        this.title_name = title_name;
        this.res_drawable = res_drawable;
    }
}
