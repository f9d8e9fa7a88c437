/*
 * Supplies the relative paths and parameter key names for product, product category, general
 * setting and production plan calls, as string constants with one nested class per call. Paths
 * fall under emp/product/, under emp/process/ for the plan calls, and under mobile/product/ for
 * three read calls. Each class pairs PATH with a Params class whose field names equal their
 * values; nothing here sends a request or holds state, so the constants only have to match what
 * the server accepts. Several classes share a path or a key list, as noted where they occur.
 */
package com.jalmeria.shoes2.A25175Http.request;

/**
 * All fields are compile-time string constants, copied into the classes that read them, so after a
 * change every caller must be recompiled.
 */
public class ProductRequest {
    /**
     * 删除商品 deleteId
     */
    public static final class deleteProduct {
        /**
         * The deletion calls here, for product, category and plan, all name the target with
         * deleteId rather than id.
         */
        public static final String PATH = "emp/product/deleteProduct";

        /**
         * deleteId names the product to remove; no cmp key is declared with it.
         */
        public static final class Params {
            /**
             * 删除商品id
             */
            public static final String deleteId = "deleteId";
        }
    }

    /**
     * 修改商品 id，name，number，label，pos，imgpath，category，unit，code，basePack，spec，price，setPrice，minstock，packstock，cmp，display，normal，out，packing，remark，year，specs，banProcessIn，tabSpec，retail，warehouse，valid
     */
    public static final class editProduct {
        /**
         * Edit counterpart of addProduct; its key list is addProduct's plus id, which picks the
         * product, and setPrice, which the add call does not declare.
         */
        public static final String PATH = "emp/product/editProduct";

        /**
         * Twenty-eight keys in the order of the class comment. Both normal and valid are declared,
         * with normal described as taking effect and valid as being valid, so they are separate
         * keys on the wire.
         */
        public static final class Params {
            /**
             * 商品id
             */
            public static final String id = "id";
            /**
             * 商品名称
             */
            public static final String name = "name";
            /**
             * 编号
             */
            public static final String number = "number";
            /**
             * 标签
             */
            public static final String label = "label";
            /**
             * 图片存放位置
             */
            public static final String pos = "pos";
            /**
             * 图片路径
             */
            public static final String imgpath = "imgpath";
            /**
             * 商品分类 ID
             */
            public static final String category = "category";
            /**
             * 商品单位
             */
            public static final String unit = "unit";
            /**
             * 条形码
             */
            public static final String code = "code";
            /**
             * 最小配货数量
             */
            public static final String basePack = "basePack";
            /**
             * 规格或颜色
             */
            public static final String spec = "spec";
            /**
             * 采购价格
             */
            public static final String price = "price";
            /**
             * 设置价格
             */
            public static final String setPrice = "setPrice";
            /**
             * 最低备货量
             */
            public static final String minstock = "minstock";
            /**
             * 备货量
             */
            public static final String packstock = "packstock";
            /**
             * 部门 ID
             */
            public static final String cmp = "cmp";
            /**
             * 是否预排
             */
            public static final String display = "display";
            /**
             * 是否生效
             */
            public static final String normal = "normal";
            /**
             * 是否出库
             */
            public static final String out = "out";
            /**
             * 配装明细
             */
            public static final String packing = "packing";
            /**
             * 商品备注
             */
            public static final String remark = "remark";
            /**
             * 商品年份
             */
            public static final String year = "year";
            /**
             * 规格
             */
            public static final String specs = "specs";
            /**
             * 是否禁止入库
             */
            public static final String banProcessIn = "banProcessIn";
            /**
             * 商品表格规格
             */
            public static final String tabSpec = "tabSpec";
            /**
             * 零售价格
             */
            public static final String retail = "retail";
            /**
             * 仓库 ID
             */
            public static final String warehouse = "warehouse";
            /**
             * 是否有效
             */
            public static final String valid = "valid";
        }
    }

    /**
     * 添加商品
     */
    public static final class addProduct {
        /**
         * Declares no id key and no setPrice key; otherwise its twenty-six keys match editProduct
         * in name and order.
         */
        public static final String PATH = "emp/product/addProduct";

        /**
         * Keys are duplicated from editProduct rather than shared, so a field added to one product
         * form must be added to the other by hand.
         */
        public static final class Params {
            /**
             * 商品名称
             */
            public static final String name = "name";
            /**
             * 编号
             */
            public static final String number = "number";
            /**
             * 标签
             */
            public static final String label = "label";
            /**
             * 图片存放位置
             */
            public static final String pos = "pos";
            /**
             * 图片路径
             */
            public static final String imgpath = "imgpath";
            /**
             * 商品分类 ID
             */
            public static final String category = "category";
            /**
             * 商品单位
             */
            public static final String unit = "unit";
            /**
             * 条形码
             */
            public static final String code = "code";
            /**
             * 最小配货数量
             */
            public static final String basePack = "basePack";
            /**
             * 规格或颜色
             */
            public static final String spec = "spec";
            /**
             * 采购价格
             */
            public static final String price = "price";
            /**
             * 最低备货量
             */
            public static final String minstock = "minstock";
            /**
             * 备货量
             */
            public static final String packstock = "packstock";
            /**
             * 部门 ID
             */
            public static final String cmp = "cmp";
            /**
             * 是否预排
             */
            public static final String display = "display";
            /**
             * 是否生效
             */
            public static final String normal = "normal";
            /**
             * 是否出库
             */
            public static final String out = "out";
            /**
             * 配装明细
             */
            public static final String packing = "packing";
            /**
             * 商品备注
             */
            public static final String remark = "remark";
            /**
             * 商品年份
             */
            public static final String year = "year";
            /**
             * 规格
             */
            public static final String specs = "specs";
            /**
             * 是否禁止入库
             */
            public static final String banProcessIn = "banProcessIn";
            /**
             * 商品表格规格
             */
            public static final String tabSpec = "tabSpec";
            /**
             * 零售价格
             */
            public static final String retail = "retail";
            /**
             * 仓库 ID
             */
            public static final String warehouse = "warehouse";
            /**
             * 是否有效
             */
            public static final String valid = "valid";
        }
    }

    /**
     * 获得商品编号 cmp
     */
    public static final class getPnumber {
        /**
         * Takes cmp alone, the same shape as generatePlanNumber has for plans.
         */
        public static final String PATH = "emp/product/getPnumber";

        public static final class Params {
            public static final String cmp = "cmp";
        }
    }

    /**
     * 上传商品图片 file
     */
    public static final class uploadImg {
        /**
         * A single key, file, under which the image content is sent; no product id is declared, so
         * this call carries no link to a product by itself.
         */
        public static final String PATH = "emp/product/uploadImg";

        public static final class Params {
            public static final String file = "file";

        }
    }

    /**
     * 尺寸设置 cmp,size
     */
    public static final class setGeneralSetting3 {
        /**
         * setGeneralSetting, setGeneralSetting2 and setGeneralSetting3 all use this same path and
         * differ only in their keys: cmp with label, cmp with color and size, and cmp with size.
         */
        public static final String PATH = "emp/product/setGeneralSetting";

        public static final class Params {
            /**
             * cmp is undocumented in all three general setting classes.
             */
            public static final String cmp = "cmp";
            /**
             * 商品内容
             */
            public static final String size = "size";

        }
    }

    /**
     * 颜色设置 cmp,color,size
     */
    public static final class setGeneralSetting2 {
        /**
         * Color variant of the shared general setting path; it declares size as well as color.
         */
        public static final String PATH = "emp/product/setGeneralSetting";

        public static final class Params {
            /**
             * cmp here, as in the other two general setting classes, has no description.
             */
            public static final String cmp = "cmp";
            /**
             * 商品内容
             */
            public static final String color = "color";
            /**
             * size has no comment here, while setGeneralSetting3 declares the same literal as its
             * content key.
             */
            public static final String size = "size";


        }
    }

    /**
     * 标签设置 cmp,label
     */
    public static final class setGeneralSetting {
        /**
         * Label variant of the shared path, and the one without a numeric suffix.
         */
        public static final String PATH = "emp/product/setGeneralSetting";

        public static final class Params {
            public static final String cmp = "cmp";
            /**
             * 商品内容
             */
            public static final String label = "label";
        }
    }

    /**
     * 删除商品分类 deleteId
     */
    public static final class deleteProductClassify {
        /**
         * Removes a category through deleteId, the same key deleteProduct and deletePlan use.
         */
        public static final String PATH = "emp/product/deleteProductClassify";

        public static final class Params {
            /**
             * Same deleteId literal as the other deletions, declared anew in each class.
             */
            public static final String deleteId = "deleteId";


        }
    }

    /**
     * 编辑商品分类 cmp,id,priority,name,level,parent
     */
    public static final class editProductClassify {
        /**
         * Edit counterpart of addProductClassify; the two share five keys and only this one adds
         * id.
         */
        public static final String PATH = "emp/product/editProductClassify";

        /**
         * Six keys in the order of the class comment; parent holds another category's id.
         */
        public static final class Params {
            /**
             * 部门 ID
             */
            public static final String cmp = "cmp";
            /**
             * 分类 ID
             */
            public static final String id = "id";
            /**
             * 优先级
             */
            public static final String priority = "priority";
            /**
             * 分类名称
             */
            public static final String name = "name";
            /**
             * 分类等级
             */
            public static final String level = "level";
            /**
             * 父分类 ID
             */
            public static final String parent = "parent";

        }
    }

    /**
     * 添加商品分类 cmp,priority,name,level,parent
     */
    public static final class addProductClassify {
        /**
         * Creates a category with the same keys as editProductClassify minus id.
         */
        public static final String PATH = "emp/product/addProductClassify";

        public static final class Params {
            /**
             * 部门 ID
             */
            public static final String cmp = "cmp";
            /**
             * 优先级
             */
            public static final String priority = "priority";
            /**
             * 分类名称
             */
            public static final String name = "name";
            /**
             * 分类等级
             */
            public static final String level = "level";
            /**
             * 父分类 ID
             */
            public static final String parent = "parent";

        }
    }

    /**
     * 删除计划 deleteId
     */
    public static final class deletePlan {
        /**
         * Plan calls use the emp/process/ prefix although they are declared in this product class.
         */
        public static final String PATH = "emp/process/deletePlan";

        public static final class Params {
            public static final String deleteId = "deleteId";
        }
    }

    /**
     * 修改计划 id，number，date，note，detail
     */
    public static final class editPlan {
        /**
         * Edits a plan by id; number, date, note and detail match addPlan's keys, while addPlan
         * has cmp instead of id.
         */
        public static final String PATH = "emp/process/editPlan";

        /**
         * Five keys; detail carries the plan's lines, as in addPlan.
         */
        public static final class Params {
            /**
             * 计划 ID
             */
            public static final String id = "id";
            /**
             * 计划编号
             */
            public static final String number = "number";
            /**
             * 计划日期
             */
            public static final String date = "date";
            /**
             * 备注
             */
            public static final String note = "note";
            /**
             * 计划明细
             */
            public static final String detail = "detail";
        }
    }

    /**
     * 计划详情 id
     */
    public static final class planDetail {
        /**
         * Reads one plan by id, the same key editPlan uses to address it.
         */
        public static final String PATH = "emp/process/planDetail";

        public static final class Params {
            /**
             * 计划 ID
             */
            public static final String id = "id";
        }
    }

    /**
     * 计划列表 number,limit,page,pnumber,pname,pid,size,color,start,end
     */
    public static final class listPlan {
        /**
         * Paged list of plans; page and limit page through results, and pnumber, pname, pid, size,
         * color, start and end filter them, with start and end here bounding plan dates.
         */
        public static final String PATH = "emp/process/listPlan";

        /**
         * Ten keys in the order of the class comment; no cmp key is declared, unlike addPlan.
         */
        public static final class Params {
            /**
             * 计划编号
             */
            public static final String number = "number";
            /**
             * 计划条数
             */
            public static final String limit = "limit";
            /**
             * 第几页
             */
            public static final String page = "page";
            /**
             * 商品编号
             */
            public static final String pnumber = "pnumber";
            /**
             * 商品名称
             */
            public static final String pname = "pname";
            /**
             * 商品 ID
             */
            public static final String pid = "pid";
            /**
             * 商品尺码
             */
            public static final String size = "size";
            /**
             * 商品颜色
             */
            public static final String color = "color";
            /**
             * 计划开始日期
             */
            public static final String start = "start";
            /**
             * 计划结束日期
             */
            public static final String end = "end";
        }
    }

    /**
     * 新增计划 date,detail,note,cmp,number
     */
    public static final class addPlan {
        /**
         * Creates a plan; its detail key is described as the products, and number carries the plan
         * number, which generatePlanNumber also deals with under the same prefix.
         */
        public static final String PATH = "emp/process/addPlan";

        /**
         * Keys in the order of the class comment: date, detail, note, cmp, number.
         */
        public static final class Params {
            /**
             * 计划日期
             */
            public static final String date = "date";
            /**
             * 商品
             */
            public static final String detail = "detail";
            /**
             * 备注
             */
            public static final String note = "note";
            /**
             * 所属商家
             */
            public static final String cmp = "cmp";
            /**
             * 计划编号
             */
            public static final String number = "number";
        }
    }

    /**
     * 生成计划编号 cmp
     */
    public static final class generatePlanNumber {
        /**
         * Takes cmp alone, like getPnumber does for products.
         */
        public static final String PATH = "emp/process/generatePlanNumber";

        public static final class Params {
            public static final String cmp = "cmp";
        }
    }

    /**
     * 获取商品分类 cmp
     */
    public static final class getProdClassify {
        /**
         * One of three mobile/product/ reads; the rest of this class uses emp/ paths.
         */
        public static final String PATH = "mobile/product/getProdClassify";

        public static final class Params {
            /**
             * Declares only cmp and no paging keys.
             */
            public static final String cmp = "cmp";
        }
    }

    /**
     * 根据id查找商品 id
     */
    public static final class getProductDetail2 {
        /**
         * Same last segment as getProductDetail, productDetail, but under emp/product/ instead of
         * mobile/product/; both take just id.
         */
        public static final String PATH = "emp/product/productDetail";

        public static final class Params {
            /**
             * 商品id
             */
            public static final String id = "id";
        }
    }


    /**
     * 根据id查找商品 id
     */
    public static final class getProductDetail {
        /**
         * Mobile-prefix twin of getProductDetail2 with the same single id key.
         */
        public static final String PATH = "mobile/product/productDetail";

        public static final class Params {
            /**
             * 商品id
             */
            public static final String id = "id";
        }
    }

    /**
     * 获取商品通用设置 cmp
     */
    public static final class getGeneralSetting {
        /**
         * Uses the getGeneralSetting segment beside the setGeneralSetting path the three writes
         * share; it takes cmp only.
         */
        public static final String PATH = "emp/product/getGeneralSetting";

        public static final class Params {
            /**
             * 用户所属商家 id
             */
            public static final String cmp = "cmp";
        }
    }

    /**
     * 获取商品列表 name,number,valid,cmp,label,year,category,spec,page,limit,order,column,barCode,normal
     */
    public static final class getProductList {
        /**
         * Paged product list under mobile/product/getList; paging uses page and limit, sorting
         * uses column with order, and the rest are filters.
         */
        public static final String PATH = "mobile/product/getList";

        /**
         * Fourteen keys in the order of the class comment; valid is documented as 1 or 0, so a
         * caller sends for example 1 to ask for valid products, and normal is a separate key here
         * too.
         */
        public static final class Params {
            /**
             * 商品名称
             */
            public static final String name = "name";
            /**
             * 商品编号
             */
            public static final String number = "number";
            /**
             * 有效性 1 有效 0 无效
             */
            public static final String valid = "valid";
            /**
             * 所属商家 id
             */
            public static final String cmp = "cmp";
            /**
             * 标签
             */
            public static final String label = "label";
            /**
             * 年份
             */
            public static final String year = "year";
            /**
             * 商品分类
             */
            public static final String category = "category";
            /**
             * 商品规格
             */
            public static final String spec = "spec";
            /**
             * 第几页
             */
            public static final String page = "page";
            /**
             * 页大小
             */
            public static final String limit = "limit";
            /**
             * 需要排序的顺序
             */
            public static final String order = "order";
            /**
             * 需要排序的列名
             */
            public static final String column = "column";
            /**
             * 条形码
             */
            public static final String barCode = "barCode";
            /**
             * 是否是生产商品
             */
            public static final String normal = "normal";

        }

    }

}
