/*
 * Static helpers for display text and uploads. They map role, area and account-status codes to
 * Chinese labels, format prices and relative times, compress images and encode them as Base64 JSON
 * arrays, hash strings with SHA-1, and group product properties under their types. setKeys and
 * getKeys are a matched pair: setKeys turns each character into a keyboard-position token inside a
 * JSON array string, and getKeys reads such a string back. No method keeps state between calls.
 */
package com.landano.hj.utils;

import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.landano.hj.app.HJApplication;
import com.landano.hj.bean.Users;
import com.landano.hj.utils.image.PhotoOperate;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Random;

import org.xutils.common.util.MD5;

public class HJData {
    /*
    * 根据ID 获取角色类型
    * */
    public static String getRole(int hj_usw_role) {
        String role = "源头商";
        // Codes 1 and 2 and any unknown code all give the default label; only 3 differs.
        switch (hj_usw_role) {
            case 1:
                role = "源头商";
                break;
            case 2:
                role = "源头商";
                break;
            case 3:
                role = "零售商";
                break;

        }
        return role;
    }

    /*
* 根据AreaID取区域名称
* */
    public static String getArea(int areaID) {
        // Unmapped IDs return an empty string.
        String area = "";
        switch (areaID) {
            case 15:
                area = "不限";
                break;
            case 16:
                area = "平洲";
                break;
            case 17:
                area = "广州";
                break;
            case 18:
                area = "四会";
                break;
            case 19:
                area = "揭阳";
                break;
            case 20:
                area = "瑞丽";
                break;
            case 21:
                area = "盈江";
                break;
            case 22:
                area = "腾冲";
                break;
            case 23:
                area = "芒市";
                break;
        }
        return area;
    }

    /*
* 根据Price 取值 转字符串
* @price 价格
* */
    public static String getPrice(float price) {
        String Price;
        // Zero gives the negotiable label instead of an amount.
        if (price == 0) {
            Price = "议价";
        } else if (price >9999) {
            // Above 9999 the price is shown in units of ten thousand using float division, so
            // 15000 gives "¥1.5 万元".
            Price = "¥" + price/10000 + " 万元";
        } else {
            // Smaller prices are truncated to whole yuan, so 99.9 gives "¥99 元".
            Price = "¥" + (int) price + " 元";
        }

        return Price;

    }


    /*
* 获取账号审核状态 根据不同想状态 返回状态值
* */
    public static String getUserStatusText() {
        Users users = HJApplication.getUsers();
        // Returns an empty string when no user is logged in or the status is not one of 0 to -6.
        // Codes -2 through -6 share one message.
        String status_txt = "";
        if (users != null) {
            int status = users.getHj_ureg_status();
            switch (status) {
                case 0://未审核
                    status_txt =
                            "该操作仅限于通过审核的账户，审核账户请联系客服！";
                    break;
                case -1://审核不通过
                    status_txt =
                            "您没通过审核！";
                    break;
                case -2:
                    status_txt =
                            "账号状态异常！";
                    break;
                case -3:
                    status_txt =
                            "账号状态异常！";
                    break;
                case -4:
                    status_txt =
                            "账号状态异常！";
                    break;
                case -5:
                    status_txt =
                            "账号状态异常！";
                    break;
                case -6:
                    status_txt =
                            "账号状态异常！";
                    break;
            }
        }
        return status_txt;
    }


    /**
     * @param length 要设置的长度
     * @return 生成的随机字符串
     */
    public static String getRandomString(int length) {
        String str = "abcdefghijklmnopqrstuvwxyz0123456789";
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        // Each character is drawn independently from the 36-symbol alphabet; a length of zero or
        // less returns an empty string.
        for (int i = 0; i < length; i++) {
            int number = random.nextInt(str.length());
            sb.append(str.charAt(number));
        }
        return sb.toString();
    }


    /*
* 图片转Base64
*
* @imgpath 图片路径
*
*
* */

    public static JSONArray FileToBase64(List<String> imgpath) {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < imgpath.size(); i++) {
            // Each path is compressed first, and only the compressed file is encoded.
            File file = ImageZIP(imgpath.get(i));
            // ImageZIP returns a File for the source path when compression fails. In that case the
            // whole call returns an empty array, discarding images already encoded.
            if (file.equals(new File(imgpath.get(i)))) {
                return new JSONArray(); // 压缩失败（得到原图）：不上传，返回空数组
            }
            FileInputStream inputFile = null;
            try {
                inputFile = new FileInputStream(file);
                // The buffer is sized from the file length so one read fills it, and NO_WRAP keeps
                // each Base64 string on one line.
                byte[] buffer = new byte[(int) file.length()];
                inputFile.read(buffer);
                inputFile.close();
                String str = Base64.encodeToString(buffer, Base64.NO_WRAP).trim();
                jsonArray.add(str);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        return jsonArray;
    }


    /**
     * Single-path form with the same rules: an empty array when compression fails or reading
     * throws, otherwise one Base64 entry.
     */
    public static JSONArray FileToBase64(String imgpath) {
        JSONArray jsonArray = new JSONArray();

            File file = ImageZIP(imgpath);
            if (file.equals(new File(imgpath))) {
                return jsonArray; // 压缩失败（得到原图）：不上传，返回空数组
            }
            FileInputStream inputFile = null;
            try {
                inputFile = new FileInputStream(file);
                byte[] buffer = new byte[(int) file.length()];
                inputFile.read(buffer);
                inputFile.close();
                String str = Base64.encodeToString(buffer, Base64.NO_WRAP).trim();
                jsonArray.add(str);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }


        return jsonArray;
    }
    /*imagezip：压缩失败时返回原图（不返回 null）*/

    public static File ImageZIP(String path) {
        // Starts as the source file so that it is returned unchanged if scaling throws.
        File file = new File(path);

        PhotoOperate po = PhotoOperate.getInstance();
        try {
            file = po.scal(path, 300, 50);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    /*SHA1 十六进制摘要*/
    public static String  SHA1(String str){
        MessageDigest md = null;
        byte[] bs;

        try {
             md=MessageDigest.getInstance("SHA1");
            // The string is encoded as UTF-8 before hashing, and both checked exceptions are
            // rethrown unchecked.
            bs = md.digest(str.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException neverHappened) {
            throw new RuntimeException(neverHappened);
        } catch (UnsupportedEncodingException neverHappened) {
            throw new RuntimeException(neverHappened);
        }

        // Renders the 20-byte digest as hex text through the xUtils helper.
        return  MD5.toHexString(bs) ;
    }


  /*转换时间格式*/
    public static String datatoCnString(String dataString){
        String text= null;
        // Expects a timestamp with a literal 'T' between date and time and six fraction digits.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSS");

        long  ct = 0;
        try {
            // If parsing fails, ct stays 0, so the elapsed time reaches back to the epoch and the
            // result is the three-months label.
            ct = formatter.parse(dataString).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Both values are cut to whole seconds by long division before the difference becomes a
        // double.
        double distime=(System.currentTimeMillis()/1000)-(ct/1000);
        double distance_mday= distime/60/60/24;
        double distance_hour=distime/60/60;
        double distance_min=distime/60;

        // All thresholds are strict. Exactly 86400 s is not over one day and yields "24小时前", and
        // 7200 s gives 2.0 hours, so "2小时前". Anything under a minute, and future times, give
        // "1分钟前".
        if(distance_mday>90){
            text="3个月前";
        }else if(distance_mday>60) {
            text="2个月前";
        }else if(distance_mday>30){
            text="1个月前";
        }else if(distance_mday>1){
            text=(int)distance_mday+"天前";
        }else{
            if(distance_hour>1){
                text=(int)distance_hour+"小时前";
            }else{
                if(distance_min>1){
                    text=(int)distance_min+"分钟前";
                }else{
                    text="1分钟前";
                }
            }
        }

        return text;
    }


    /*处理商品属性*/
    public static JSONObject GetPropertyType(String json,String key){

        JSONObject responseObjects =JSONObject.parseObject(json);

        // Both arrays must be present; a missing one makes the size() calls below fail.
        JSONArray types =responseObjects.getJSONArray("ptype");

        JSONArray properties=responseObjects.getJSONArray("pproperty");

        // Creates one empty group per type, stored under the caller's key on the same parsed
        // object that is returned.
        JSONArray groups=new JSONArray();
        for (int i = 0; i < types.size(); i++) {
            JSONArray group=new JSONArray();
            groups.add(group);
        }

        responseObjects.put(key,groups);

        for (int i1 = 0; i1 < properties.size(); i1++) {
            // Every property and type needs its integer sort field, because a missing one fails
            // when it is unboxed to int.
            JSONObject  property = properties.getJSONObject(i1);
            //属性分组
            int sort = property.getInteger("hj_pp_type");
            //类型属性

            for (int i = 0; i < types.size(); i++) {
                JSONObject type = types.getJSONObject(i);
                //属性分组
                int osort = type.getInteger("hj_pt_sort");

                // A property joins the group at index hj_pt_sort - 1, so sort values must run from
                // 1 to the number of types; sort 2 fills group index 1. Properties that match no
                // type are left out of the groups.
                if(sort==osort){
                    responseObjects.getJSONArray(key).getJSONArray(osort-1).add(property);
                    break;
                }
            }
        }

        return  responseObjects;

    }


    /*计算Item高度*/

    public static int getLayoutHeight(int columns,int size){
        // Ceiling division: 7 items in 3 columns give 3 rows and 6 give 2. The columns value must
        // be nonzero.
        int rows=0;
        if(size%columns != 0){
            rows=size/columns + 1;
        }else{
            rows=size/columns;
        }

        return rows;
    }


    /**
     * Encodes each character as one JSON array entry. A keyboard letter becomes row + 2 '<' signs,
     * then "??" for upper case or "?" for lower case, then position + 4 '>' signs, so 'Q' (row 1,
     * position 0) gives "<<<??>>>>" and 'a' gives "<<<<?>>>>". A digit d becomes d + 5 as text, so
     * '7' gives "12", and any other character is kept as it is.
     */
    public static String setKeys(String content){

        char[] cArr = content.toCharArray();

       /* 对照表：键盘三行字母，大写与小写各一组 */
        String S1[] = new String[]{"Q", "W", "E", "R", "T", "Y", "U", "I", "O", "P"};
        String S2[] = new String[]{"A", "S", "D", "F", "G", "H", "J", "K", "L"};
        String S3[] = new String[]{"Z", "X", "C", "V", "B", "N", "M"};

        String s1[] = new String[]{"q", "w", "e", "r", "t", "y", "u", "i", "o", "p"};
        String s2[] = new String[]{"a", "s", "d", "f", "g", "h", "j", "k", "l"};
        String s3[] = new String[]{"z", "x", "c", "v", "b", "n", "m"};

        // 判断条件
        boolean  b=false;
        JSONArray jsonArray=new JSONArray();
        // Tables are tried upper case first, then lower case, top row first. b marks a hit so the
        // remaining tables are skipped for this character.
        for (char arg0:cArr){
            /*
            * 编码规则：
            * "<" 的个数 = 键盘行号 + 2
            * "??" 表示大写字母，"?" 表示小写字母
            * ">" 的个数 = 该行中的位置 + 4
            * 数字 + 5，其他符号原样保留
            * */

            /*
            * 大写字母对比
            * "Q", "W", "E", "R", "T", "Y", "U", "I", "O", "P"
            * */
            for(int i=0;i<S1.length;i++) {
                if(S1[i].equals(arg0+"")) {
                    String str="<<<??";
                    for(int j=0;j<=i+3;j++) {
                        str+=">";
                    }
                    jsonArray.add(str);
                    b=true;
                    break;
                }
            }
            if(b) {
                b=false;
                continue;
            }
        /*
        * 大写字母对比
        * "A", "S", "D", "F", "G", "H", "J", "K", "L"
        * */
            for(int i=0;i<S2.length;i++) {
                if(S2[i].equals(arg0+"")) {
                    String str2="<<<<??";
                    for(int j=0;j<=i+3;j++) {
                        str2+=">";
                    }
                    jsonArray.add(str2);
                    b=true;
                    break;
                }
            }

            if(b) {
                b=false;
                continue;
            }
        /*
        * 大写字母对比
        * "Z", "X", "C", "V", "B", "N", "M"
        * */
            for(int i=0;i<S3.length;i++) {
                if(S3[i].equals(arg0+"")) {
                    String str3="<<<<<??";
                    for(int j=0;j<=i+3;j++) {
                        str3+=">";
                    }
                    jsonArray.add(str3);
                    b=true;
                    break;
                }
            }

            if(b) {
                b=false;
                continue;
            }
        /*
        * 小写字母对比
        *{"q", "w", "e", "r", "t", "y", "u", "i", "o", "p"}
        * */
            for(int i=0;i<s1.length;i++) {
                if(s1[i].equals(arg0+"")) {
                    String str4="<<<?";
                    for(int j=0;j<=i+3;j++) {
                        str4+=">";
                    }
                    jsonArray.add(str4);
                    b=true;
                    break;
                }
            }

            if(b) {
                b=false;
                continue;
            }
        /*
        * 小写字母对比
        *{"a", "s", "d", "f", "g", "h", "j", "k", "l"}
        * */

            for(int i=0;i<s2.length;i++) {
                if(s2[i].equals(arg0+"")) {
                    String str5="<<<<?";
                    for(int j=0;j<=i+3;j++) {
                        str5+=">";
                    }
                    jsonArray.add(str5);
                    b=true;
                    break;
                }
            }

            if(b) {
                b=false;
                continue;
            }

        /*小写字母对比
        * {"z", "x", "c", "v", "b", "n", "m"}
        * */

            for(int i=0;i<s3.length;i++) {
                if(s3[i].equals(arg0+"")) {
                    String str6="<<<<<?";
                    for(int j=0;j<=i+3;j++) {
                        str6+=">";
                    }
                    jsonArray.add(str6);
                    b=true;
                    break;
                }
            }

            if(b) {
                b=false;
                continue;
            }

        /*
        * 转数字
        * 数字 +5  即可 ,如果转成不成功，说明是符号 ，
        * */

            try {
                // parseInt fails for any non-digit character, which lands in the catch and keeps
                // the character unchanged.
                int i=Integer.parseInt(arg0+"")+5;
                jsonArray.add(i+"");
            } catch (NumberFormatException e) {
                e.printStackTrace();
                jsonArray.add(arg0+"");
            }
        }

        return jsonArray.toJSONString();

    }



    /**
     * Reverses setKeys. In an upper-case token, the index of the first '?' minus 2 gives the row,
     * and the length minus that index minus 6 gives the position. For example, "<<<??>>>>" has
     * length 9 with '?' at 3, so row 1, position 0, which is 'Q'. Lower-case tokens subtract 5
     * instead, because they have one '?' fewer.
     */
    public static String getKeys(String keys) {
        String S1[] = new String[]{"Q", "W", "E", "R", "T", "Y", "U", "I", "O", "P"};
        String S2[] = new String[]{"A", "S", "D", "F", "G", "H", "J", "K", "L"};
        String S3[] = new String[]{"Z", "X", "C", "V", "B", "N", "M"};


        String s1[] = new String[]{"q", "w", "e", "r", "t", "y", "u", "i", "o", "p"};
        String s2[] = new String[]{"a", "s", "d", "f", "g", "h", "j", "k", "l"};
        String s3[] = new String[]{"z", "x", "c", "v", "b", "n", "m"};

        JSONArray dxie=  JSON.parseArray(keys);
        String result="";
        for(int x=0;x<dxie.size();x++) {

            String d= dxie.getString(x);

            // The "??" test comes first because indexOf("?") also matches inside an upper-case
            // token.
            int dx= d.indexOf("??");
            int xx= d.indexOf("?");
            int y=0;

            if(dx!=-1) {
                y=d.indexOf("?")-2;
                switch (y) {
                    case 1:
                        result+= S1[d.length()-dx-6];
                        break;
                    case 2:
                        result+= S2[d.length()-dx-6];
                        break;
                    case 3:
                        result+=S3[d.length()-dx-6];
                        break;
                    default:
                        break;
                }
            }else if(xx!=-1){
                y=d.indexOf("?")-2;
                switch (y) {
                    case 1:
                        result+= s1[d.length()-xx-5];
                        break;
                    case 2:
                        result+= s2[d.length()-xx-5];
                        break;
                    case 3:
                        result+=s3[d.length()-xx-5];
                        break;
                    default:
                        break;
                }
            }else {
                // Remaining tokens are "." or numbers shifted back by 5, so "12" gives 7. Any
                // other symbol fails parseInt and is not appended, so only letters, digits and '.'
                // come back from a setKeys string.
                if(d.equals(".")) {
                    result+=".";
                }else {
                    try {
                        result+=(Integer.parseInt(d)-5);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                }

            }


        }

        return result;
    }

}
