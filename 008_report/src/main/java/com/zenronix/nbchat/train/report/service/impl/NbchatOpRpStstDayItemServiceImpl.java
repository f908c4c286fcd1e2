/*
 * Registers a Spring service implementing NbchatOpRpStstDayItemService that declares only a logger
 * and adds no methods of its own.
 */
package com.zenronix.nbchat.train.report.service.impl;

import com.zenronix.nbchat.train.api.NbchatOpRpStstDayItemService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class NbchatOpRpStstDayItemServiceImpl implements NbchatOpRpStstDayItemService {
    private static final Logger log = LoggerFactory.getLogger(NbchatOpRpStstDayItemServiceImpl.class);
}
