/*
 * Declares the MyBatis statements for section page rows, keyed by an Integer id, plus a lookup of
 * a section's minimum page number.
 */
package com.zenronix.nbchat.train.mapper;

import com.zenronix.nbchat.train.mapper.po.NbchatTrainSectionsPage;

import java.util.List;

public interface NbchatTrainSectionsPageMapper {
    NbchatTrainSectionsPage queryById(Integer id);

    List<NbchatTrainSectionsPage> selectAll(NbchatTrainSectionsPage record);

    int insert(NbchatTrainSectionsPage record);

    /**
     * Returns a primitive int, so if the statement yields no value MyBatis raises an error instead
     * of returning zero.
     */
    int selectSectionMinPageNum(NbchatTrainSectionsPage record);

    int insertSelective(NbchatTrainSectionsPage record);

    int update(NbchatTrainSectionsPage record);

    int deleteById(Integer id);
}
