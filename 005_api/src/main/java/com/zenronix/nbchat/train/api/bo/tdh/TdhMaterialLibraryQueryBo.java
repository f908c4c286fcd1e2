/*
 * Pairs a material package's identity (id, package id and name) with a list of material entries,
 * and adds paging from BasePageInfo. equals and hashCode cover those four own fields only. The
 * list is compared with List.equals, so two objects match only when their lists hold equal
 * elements in the same order. toString prints the list through its own toString.
 */
package com.zenronix.nbchat.train.api.bo.tdh;

import com.zenronix.nicc.common.bo.BasePageInfo;

import java.io.Serializable;
import java.util.List;

public class TdhMaterialLibraryQueryBo extends BasePageInfo implements Serializable {

    private String id;
    /**
     * 素材表,资料包id
     */
    private String pkgId;
    /**
     * 资料包名称
     */
    private String pkgName;
    /**
     * Stored and returned by reference, so changes to the list after setting it change this
     * object's equals and hashCode results.
     */
    private List<TdhMaterialLibraryRspBo> materialLibraryList;

    public String getId() {
        return id;
    }

    public String getPkgId() {
        return pkgId;
    }

    public String getPkgName() {
        return pkgName;
    }

    public List<TdhMaterialLibraryRspBo> getMaterialLibraryList() {
        return materialLibraryList;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPkgId(String pkgId) {
        this.pkgId = pkgId;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setMaterialLibraryList(List<TdhMaterialLibraryRspBo> materialLibraryList) {
        this.materialLibraryList = materialLibraryList;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof TdhMaterialLibraryQueryBo)) return false;
        TdhMaterialLibraryQueryBo other = (TdhMaterialLibraryQueryBo) o;
        if (!other.canEqual(this)) return false;
        Object this$id = this.getId();
        Object other$id = other.getId();
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        Object this$pkgId = this.getPkgId();
        Object other$pkgId = other.getPkgId();
        if (this$pkgId == null ? other$pkgId != null : !this$pkgId.equals(other$pkgId)) return false;
        Object this$pkgName = this.getPkgName();
        Object other$pkgName = other.getPkgName();
        if (this$pkgName == null ? other$pkgName != null : !this$pkgName.equals(other$pkgName)) return false;
        Object this$materialLibraryList = this.getMaterialLibraryList();
        Object other$materialLibraryList = other.getMaterialLibraryList();
        // A null list equals only a null list; an empty list is not equal to null.
        if (this$materialLibraryList == null ? other$materialLibraryList != null : !this$materialLibraryList.equals(other$materialLibraryList))
            return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof TdhMaterialLibraryQueryBo;
    }

    @Override
    public int hashCode() {
        int PRIME = 59;
        // Mixes in the list's hash, which List.hashCode derives from each element's hashCode in
        // order, so hashing cost grows with the list size.
        int result = 1;
        Object $id = this.getId();
        result = result * 59 + ($id == null ? 43 : $id.hashCode());
        Object $pkgId = this.getPkgId();
        result = result * 59 + ($pkgId == null ? 43 : $pkgId.hashCode());
        Object $pkgName = this.getPkgName();
        result = result * 59 + ($pkgName == null ? 43 : $pkgName.hashCode());
        Object $materialLibraryList = this.getMaterialLibraryList();
        result = result * 59 + ($materialLibraryList == null ? 43 : $materialLibraryList.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Paging fields from BasePageInfo are left out, and each list element prints through its
        // own toString.
        return "TdhMaterialLibraryQueryBo(id=" + this.getId() + ", pkgId=" + this.getPkgId() + ", pkgName=" + this.getPkgName() + ", materialLibraryList=" + this.getMaterialLibraryList() + ")";
    }
}
