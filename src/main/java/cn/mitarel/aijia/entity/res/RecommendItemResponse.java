/*
 * One recommended header entry: image, content text, ID and an integer Type code.
 */
package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class RecommendItemResponse {
    public String Image;
    public String Content;
    public int ID;
    public int Type;
}
